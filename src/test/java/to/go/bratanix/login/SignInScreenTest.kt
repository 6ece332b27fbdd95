package to.go.bratanix.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import email.titan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import to.go.bratanix.HomeActivity
import java.net.HttpURLConnection
import java.net.URL
import to.go.bratanix.StandInBackend
import to.go.bratanix.deeplink.DeeplinkActivity
import unnamed.DaggerComponentProvider

/**
 * Sign-in as a person does it, on the app as it starts (GotoApp and its graph), against the backend
 * stand-in: the address, Next, the password, Sign in; the account's graph is built and home opens.
 */
@RunWith(RobolectricTestRunner::class)
class SignInScreenTest {
    @get:Rule val server = StandInBackend()

    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }

    private fun submit(id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
        activity.findViewById<View>(R.id.submit_button).performClick()
    }

    /** Runs the main looper until [done] holds; the network answers on background threads. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun enterAddress(email: String) {
        submit(R.id.email_field, email)
        idleUntil { activity.findViewById<View>(R.id.extra_field).visibility == View.VISIBLE }
    }

    private fun assertHomeOpensFor(email: String, login: LoginActivity = activity) {
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(email, (login.application as DaggerComponentProvider).dispatcher!!.emailAddress)
    }

    @Test
    fun theRightPasswordOpensHomeWithTheAccountsGraph() {
        enterAddress("carol@example.test")
        submit(R.id.extra_field, "carol-pass-1")
        assertHomeOpensFor("carol@example.test")
    }

    /** The sign-in link mailed to carol, opened from the browser (DeeplinkActivity), signs her in and opens home. */
    @Test
    fun aSignInLinkSignsInAndOpensHome() {
        val link = Uri.parse("https://app.titan.email/login?email_account=carol@example.test&slt=carol-link-1")
        val deeplink = Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        idleUntil { shadowOf(deeplink).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(deeplink).nextStartedActivity).setup().get()
        assertEquals("carol@example.test", login.findViewById<TextView>(R.id.email_field).text.toString())
        assertHomeOpensFor("carol@example.test", login)
    }

    /** An account with a second factor: the code step (TwoFAFragment) comes after the password. */
    @Test
    fun theSecondFactorsCodeOpensHome() {
        enterAddress("bob@example.test")
        submit(R.id.extra_field, "bob-pass-1")
        idleUntil { activity.findViewById<View>(R.id.code_input) != null }
        activity.findViewById<EditText>(R.id.code_input).setText("246810")
        activity.findViewById<View>(R.id.btn_verify).performClick()
        assertHomeOpensFor("bob@example.test")
    }

    /**
     * An address of a domain with single sign-on: Next opens the domain's sign-on page (the stand-in's) in
     * SsoLoginFragment's web view. Its form is posted here as the page would post it; the redirect to the
     * webmail address that it answers carries the session, which the web view's client signs in with.
     */
    @Test
    fun anSsoDomainsAddressOpensItsSignOnPageWhoseRedirectSignsIn() {
        submit(R.id.email_field, "sam@corp.test")
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.login_activity_frame) is SsoLoginFragment }
        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertEquals("${server.url}/sso/login?domain=corp.test", shadowOf(webView).lastLoadedUrl)
        val form = (URL("${server.url}/sso/login").openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("email=sam%40corp.test&password=sam-pass-1".toByteArray()) }
        }
        assertEquals(302, form.responseCode)
        shadowOf(webView).webViewClient.onPageStarted(webView, form.getHeaderField("Location"), null)
        assertHomeOpensFor("sam@corp.test")
    }

    @Test
    fun anEmptyAddressAndAWrongPasswordGetTheAppsOwnErrors() {
        submit(R.id.email_field, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.login_email_invalid), activity.findViewById<TextView>(R.id.error_text).text.toString())

        enterAddress("alice@example.test")
        submit(R.id.extra_field, "alice-pass-2")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString()
        assertEquals(activity.getString(R.string.login_wrong_credentials), message)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull((activity.application as DaggerComponentProvider).dispatcher)
    }
}
