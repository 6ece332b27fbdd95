package to.go.bratanix.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toolbar
import email.titan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import to.go.bratanix.HomeActivity
import to.go.bratanix.StandInBackend
import to.go.bratanix.account.alternateEmail.AlternateEmailActivity
import to.go.bratanix.login.LoginActivity
import to.go.bratanix.signInAsAlice
import to.go.bratanix.views
import to.go.bratanix.waitFor

/**
 * Alice's first sign-in asks for a recovery address, which she gives; "Forgot password?" on the sign-in screen then
 * sends the reset link there (a malformed address is said under the field first).
 */
@RunWith(RobolectricTestRunner::class)
class AccountRecoveryTest {
    @get:Rule val server = StandInBackend()

    @Test
    fun theRecoveryAddressGivenAfterSignInGetsThePasswordReset() {
        // With toRecoveryPrompt the prompt's intent is returned instead of being skipped, and
        // alice has no recovery address yet, so it names AlternateEmailActivity.
        val asked = signInAsAlice(toRecoveryPrompt = true)
        assertEquals(AlternateEmailActivity::class.java.name, asked.component!!.className)
        val prompt = Robolectric.buildActivity(AlternateEmailActivity::class.java, asked).setup().get()
        // "alice.home" has no @ or domain, so submitting should set login_email_invalid under the
        // field.
        prompt.findViewById<TextView>(R.id.email_input).text = "alice.home"
        prompt.findViewById<View>(R.id.submit_button).performClick()
        waitFor("the address error") { prompt.findViewById<TextView>(R.id.error_message).text.toString() == prompt.getString(R.string.login_email_invalid) }
        prompt.findViewById<TextView>(R.id.email_input).text = "alice.home@example.test"
        prompt.findViewById<View>(R.id.submit_button).performClick()
        var home: Intent? = null
        // The intent is caught inside the wait, because home is started only once the address has
        // been saved.
        waitFor("home to be opened") { shadowOf(prompt).nextStartedActivity?.also { home = it } != null }
        assertEquals(HomeActivity::class.java.name, home!!.component!!.className)
        assertTrue(home!!.getBooleanExtra("LOGIN_SUCCESS", false))

        // A separate sign-in screen; only the address is typed, and the secondary button asks for
        // a reset without a password.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.email_field).text = "alice@example.test"
        login.findViewById<View>(R.id.secondary_button).performClick()
        // The reset form is put into the sign-in screen's own views, so message_text is awaited
        // there and its parent serves as the form's root for the other fields.
        waitFor("the reset screen") { login.findViewById<View>(R.id.message_text) != null }
        val form = login.findViewById<TextView>(R.id.message_text).parent as View
        assertEquals("Reset password", form.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("alice@example.test", form.findViewById<TextView>(R.id.email_input).text.toString())
        // "alice@" lacks a domain; the error text is searched among all the form's views, not
        // under one id.
        form.findViewById<TextView>(R.id.email_input).text = "alice@"
        form.findViewById<View>(R.id.submit_button).performClick()
        waitFor("the address error") { prompt.getString(R.string.login_email_invalid) in form.views().map { (it as? TextView)?.text.toString() } }
        form.findViewById<TextView>(R.id.email_input).text = "alice@example.test"
        form.findViewById<View>(R.id.submit_button).performClick()
        val message = form.findViewById<TextView>(R.id.message_text)
        waitFor("the reset link to be sent") { "alice.home@example.test" in message.text.toString() }
    }

    /** A customer has no recovery address: its reset goes through the customer API, which sends the link to the customer's own address. */
    @Test
    fun aCustomersPasswordResetSendsTheLinkToItsOwnAddress() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.email_field).text = "olive@bakery.test"
        login.findViewById<View>(R.id.secondary_button).performClick()
        waitFor("the reset screen") { login.findViewById<View>(R.id.message_text) != null }
        val form = login.findViewById<TextView>(R.id.message_text).parent as View
        // Submitted unedited, relying on the reset form taking over the address typed on the
        // sign-in screen.
        form.findViewById<View>(R.id.submit_button).performClick()
        val message = form.findViewById<TextView>(R.id.message_text)
        // Only the message's opening is checked.
        waitFor("the reset link to be sent") { message.text.toString().startsWith("Check your inbox for a link") }
    }
}
