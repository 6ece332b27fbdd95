/*
 * Each test starts a BackendServer, points the backend URL property at it and restores the
 * property afterwards. Sign-in follows the app's path: a cluster lookup on MailApiModule's bll
 * API, AuthApi on the cluster's base URL with "/m/" appended, then mailbox APIs on the session's
 * base URL with the token header. errorOf turns a refused call into its FMErrorType and requires
 * HTTP 401 along the way. The tests cover passwords, resets, preferences under a valid or unknown
 * token, and a two-factor login whose pending token only works after the right code.
 */
package unnamed

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import standin.backend.BackendServer
import to.go.app.utils.network.FMErrorType

/**
 * Sign-in through the app's network classes (MailApiModule, HttpClients, RetrofitFactory), API interfaces and
 * response classes against the backend stand-in, with the app's placeholder hosts pointed at it by the
 * backend.url setting. Under Robolectric, as the user agent reads the device's build.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInTest {
    private lateinit var server: BackendServer
    private var previousBackendUrl: String? = null

    @Before
    fun startBackend() {
        server = BackendServer().start()
        previousBackendUrl = System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun stopBackend() {
        previousBackendUrl?.let { System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, it) }
            ?: System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }

    /** The region lookup on MailApiModule's bll host, then the cluster's auth API. */
    private fun authApi(email: String): AuthApi {
        val bllApi = MailApiModule().bllApi(HttpClients.interceptedClient).create(BllApi::class.java)
        val cluster = bllApi.fetchClusterConfig(email).blockingFirst()
        // Each account here must come back with ACCOUNT as its only requester type.
        assertEquals(listOf(RequesterType.ACCOUNT), cluster.getRequesterTypes())
        return RetrofitFactory.createRetrofit("${cluster.getApiBaseUrl()}/m/").create(AuthApi::class.java)
    }

    /**
     * A call that returns normally fails the test, and a non-HTTP exception escapes and fails it
     * too; fail throws AssertionError, so the final return only satisfies the compiler.
     */
    private fun errorOf(call: () -> Any): FMErrorType? {
        try {
            call()
        } catch (e: HttpException) {
            assertEquals(401, e.code())
            return parseFMError(e)?.errorType
        }
        fail("the call was not refused")
        return null
    }

    /** Through the region's auth repository: a refused sign-in is not retried, so its error comes at once. */
    @Test
    fun rightPasswordOpensASessionAndAWrongOneIsRefused() {
        // Sign-in goes through LabelRepository and its DefaultRetry policy instead of calling
        // AuthApi directly.
        val repository = LabelRepository(authApi("alice@example.test"), DefaultRetry())
        val session = repository.login(LoginRequest("alice@example.test", "alice-pass-1")).blockingFirst()
        assertFalse(session.is2FAEnabled)
        assertTrue(session.session.isNotEmpty())
        assertEquals(session.mailId, repository.fetchSession(SessionRequest("alice@example.test"), session.session).blockingGet().mailId)

        // Both refused logins together must finish in under 1,000,000,000 ns, which is one second.
        val started = System.nanoTime()
        assertEquals(FMErrorType.AuthenticationError, errorOf { repository.login(LoginRequest("alice@example.test", "alice-pass-2")).blockingFirst() })
        // An unknown address gets the same AuthenticationError as a wrong password.
        assertEquals(FMErrorType.AuthenticationError, errorOf { repository.login(LoginRequest("nobody@example.test", "alice-pass-1")).blockingFirst() })
        assertTrue(System.nanoTime() - started < 1_000_000_000L)
    }

    /** A password reset names the account's alternate address, or why it can't be sent (the reset screen's error codes). */
    @Test
    fun aPasswordResetIsRefusedForAnUnknownAddressAndForAnAccountWithoutAnAlternateAddress() {
        val bllApi = MailApiModule().bllApi(HttpClients.interceptedClient).create(BllApi::class.java)
        val cluster = bllApi.fetchClusterConfig("alice@example.test").blockingFirst()
        val reset = RetrofitFactory.createRetrofit("${cluster.getApiBaseUrl()}/m/").create(ForgotPasswordService::class.java)
        // fromException reads the error code from the refused response; the throw after fail only
        // gives the function a return path the compiler accepts.
        fun refusal(email: String): ErrorCode {
            try {
                reset.forgotPassword(ForgotPasswordRequest(email)).blockingGet()
            } catch (e: HttpException) {
                return ForgotPasswordFailureResponse.fromException(e).getError()
            }
            fail("the reset was not refused")
            throw AssertionError()
        }
        // This account exists but has no alternate address on record.
        assertEquals(ErrorCode.ALTERNATE_EMAIL_NOT_FOUND, refusal("alice@example.test"))
        assertEquals(ErrorCode.ACCOUNT_NOT_FOUND, refusal("nobody@example.test"))
    }

    /** The mailbox's API on the session's base URL, with the session token on every call. */
    private fun preferencesApi(session: MailSessionInfoResponse, token: String = session.session): PreferencesApi {
        val client = HttpClients.interceptedClient.newBuilder().addInterceptor(HeaderInterceptor(mapOf("Authorization" to token))).build()
        return RetrofitFactory.createRetrofit(session.baseUrl, client).create(PreferencesApi::class.java)
    }

    @Test
    fun theSessionReadsAndChangesTheAccountsPreferencesAndAnUnknownTokenIsRefused() {
        val api = authApi("alice@example.test")
        val session = api.login(LoginRequest("alice@example.test", "alice-pass-1")).blockingGet()
        val preferences = preferencesApi(session)
        assertEquals(true, preferences.getPreferences().blockingGet().threadedViewEnabled)

        // The reply carries threadedView and threadedViewEnabled as separate fields: the change
        // sets the first to false and the second stays true.
        val changed = preferences.updatePreferences(PreferencesRequest(AccountPreferences(threadedView = false))).blockingGet()
        assertEquals(false, changed.threadedView)
        assertEquals(true, changed.threadedViewEnabled)
        // A fresh read confirms that the change was stored, not only echoed in the reply.
        assertEquals(false, preferences.getPreferences().blockingGet().threadedView)

        // Both the mailbox API and the auth session lookup refuse the unknown token with
        // InvalidToken.
        assertEquals(FMErrorType.InvalidToken, errorOf { preferencesApi(session, "not-a-token").getPreferences().blockingGet() })
        assertEquals(FMErrorType.InvalidToken, errorOf { api.fetchSession(SessionRequest("alice@example.test"), "not-a-token").blockingGet() })
    }

    @Test
    fun twoFactorSignInOpensTheSessionOnlyAfterTheRightCode() {
        val api = authApi("bob@example.test")
        // This account has two-factor sign-in, so login returns a pending session whose token
        // fetchSession does not yet accept.
        val pending = api.login(LoginRequest("bob@example.test", "bob-pass-1")).blockingGet()
        assertTrue(pending.is2FAEnabled)
        assertEquals(FMErrorType.InvalidToken, errorOf { api.fetchSession(SessionRequest("bob@example.test"), pending.session).blockingGet() })
        // A wrong code is refused with AuthenticationError, and the same pending token still works
        // with the right code below.
        assertEquals(FMErrorType.AuthenticationError, errorOf { api.validate2FA(Validate2FARequest("totp", "111111"), pending.session).blockingGet() })

        // validate2FA returns a new token, different from the pending one, and it opens the same
        // mailbox.
        val token = api.validate2FA(Validate2FARequest("totp", "246810"), pending.session).blockingGet().token
        assertNotEquals(pending.session, token)
        val session = api.fetchSession(SessionRequest("bob@example.test"), token).blockingGet()
        assertEquals(pending.mailId, session.mailId)
    }
}
