package to.go.bratanix.account.changepassword

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import standin.run.labelledField
import standin.run.typeInto
import to.go.bratanix.HomeActivity
import to.go.bratanix.login.LoginActivity
import to.go.bratanix.StandInBackend
import to.go.bratanix.signInAsAlice
import to.go.bratanix.views
import to.go.bratanix.waitFor
import unnamed.AuthApi
import unnamed.BllApi
import unnamed.HttpClients
import unnamed.LoginRequest
import unnamed.MailApiModule
import unnamed.RetrofitFactory
import unnamed.injector

/**
 * The change-password form as a person reaches it: alice signs in, opens the drawer and taps Change password
 * (ChangePasswordActivity with ChangePasswordScreen on its ChangePasswordViewModel), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordScreenTest {
    @get:Rule val server = StandInBackend()
    private lateinit var authApi: AuthApi
    private lateinit var screen: Activity
    private lateinit var viewModel: ChangePasswordViewModel
    private lateinit var root: View
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun openTheForm() {
        val bllApi = MailApiModule().bllApi(HttpClients.interceptedClient).create(BllApi::class.java)
        val cluster = bllApi.fetchClusterConfig(EMAIL).blockingFirst()
        authApi = RetrofitFactory.createRetrofit("${cluster.getApiBaseUrl()}/m/").create(AuthApi::class.java)

        val home = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup().get()
        waitFor("the inbox") { home.window.decorView.views().any { it.contentDescription == "Open navigation drawer" && it.isShown } }
        home.window.decorView.views().first { it.contentDescription == "Open navigation drawer" && it.isShown }.performClick()
        idle()
        clickTarget(home.window.decorView.views().first { it.isShown && (it as? TextView)?.text?.toString() == "Change password" })!!.performClick()
        screen = Robolectric.buildActivity(ChangePasswordActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        viewModel = ViewModelProvider(screen as ChangePasswordActivity)[ChangePasswordViewModel::class.java]
        idle()
        root = screen.window.decorView
    }

    @Test
    fun typedPasswordsAndTheButtonChangeTheMailboxPassword() {
        assertTrue(texts().containsAll(listOf("Change password", "Current password", "New password", "Confirm new password")))
        val (current, new, confirm) = fields()
        typeInto(current, "alice-pass-1")
        typeInto(new, "alice-pass-9")
        typeInto(confirm, "alice-pass-8")
        idle()
        assertTrue("The passwords do not match" in texts())
        assertNull(clickTarget(button()))

        typeInto(confirm, "alice-pass-9")
        idle()
        assertFalse("The passwords do not match" in texts())
        // The eye icon shows the typed password and offers to hide it again.
        clickTarget(root.views().first { it.contentDescription == "Show Password" })!!.performClick()
        idle()
        assertFalse(current.transformationMethod is PasswordTransformationMethod)
        assertTrue(root.views().any { it.contentDescription == "Hide Password" })

        clickTarget(button())!!.performClick()
        awaitAnswer()
        assertEquals(ChangePasswordViewModel.Status.SUCCESS, viewModel.status.value)
        assertTrue(authApi.login(LoginRequest(EMAIL, "alice-pass-9")).blockingGet().session.isNotEmpty())
        assertEquals(401, (runCatching { authApi.login(LoginRequest(EMAIL, "alice-pass-1")).blockingGet() }
            .exceptionOrNull() as HttpException).code())
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /** The backend refuses the current password (401 AuthenticationError): the form says so and alice stays signed in. */
    @Test
    fun aWrongCurrentPasswordIsSaidAtItsFieldAndTheButtonOffersToTryAgain() {
        val (current, new, confirm) = fields()
        typeInto(current, "not-alice-pass")
        typeInto(new, "alice-pass-9")
        typeInto(confirm, "alice-pass-9")
        idle()
        clickTarget(button())!!.performClick()
        awaitAnswer()
        assertEquals(ChangePasswordViewModel.Status.FAILED, viewModel.status.value)
        assertTrue(texts().containsAll(listOf("The current password is wrong", "Could not change the password", "Try again")))

        val mailbox = app.injector().dispatcher!!
        assertEquals(EMAIL, mailbox.emailAddress)
        mailbox.getAccountPreferencesService().fetchPreferences().blockingAwait()

        typeInto(current, "alice-pass-1")
        idle()
        assertFalse("The current password is wrong" in texts())
        // The app bar's back arrow is the first icon of the screen.
        clickTarget(root.views().first { it is ImageView })!!.performClick()
        assertTrue(screen.isFinishing)
    }

    /**
     * The password changed from another session: the app's next call is answered PasswordChanged, and alice is
     * signed out to the sign-in screen, which says why.
     */
    @Test
    fun aPasswordChangedElsewhereSignsThisDeviceOutWithItsMessage() {
        val elsewhere = server.state.requireSession(server.state.login(EMAIL, "alice-pass-1")["session"].asString)
        server.state.changePassword(elsewhere, "alice-pass-1", "alice-pass-7")
        runCatching { app.injector().dispatcher!!.getAccountPreferencesService().fetchPreferences().blockingAwait() }
        var login: Intent? = null
        waitFor("the sign-in screen") {
            generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == LoginActivity::class.java.name }
                ?.also { login = it } != null
        }
        val extras = login!!.extras!!
        assertTrue("Password changed" in extras.keySet().map { extras.getString(it) })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the request, made on an I/O thread, has been answered. */
    private fun awaitAnswer() {
        repeat(200) {
            idle()
            if (!viewModel.isChangingPassword()) return
            Thread.sleep(25)
        }
    }

    private fun texts(): List<String> = root.views().filterIsInstance<TextView>().filter { it !is EditText }.map { it.text.toString() }

    /** The fields by their labels, as a person finds them. */
    private fun fields(): List<EditText> = listOf("Current password", "New password", "Confirm new password")
        .map { label -> labelledField(root.views().first { it.isShown && (it as? TextView)?.text?.toString() == label })!! }

    /** The form's button: the last "Change password" text (the first is the app bar's title). */
    private fun button(): View = root.views().filterIsInstance<TextView>().last { it.text.toString() == "Change password" }

    /** The view that takes a tap on [view]: itself or its nearest ancestor with a click listener. */
    private fun clickTarget(view: View): View? =
        generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }

    companion object {
        private const val EMAIL = "alice@example.test"
    }
}
