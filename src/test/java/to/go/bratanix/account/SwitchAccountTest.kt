/*
 * Shows switching between two mailboxes through the account switcher dialog. Alice's home opens
 * the switcher, and its add row starts a sign-in screen on which carol signs in, becoming the
 * current mailbox. Carol's home is then built from that screen's next intent, and tapping alice's
 * row makes alice current again and starts home anew. openSwitcher and row wait for views that
 * only appear after background work, and row climbs from a text to the view that takes the tap.
 */
package to.go.bratanix.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import email.titan.app.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import to.go.bratanix.HomeActivity
import to.go.bratanix.StandInBackend
import to.go.bratanix.login.LoginActivity
import to.go.bratanix.signInAsAlice
import to.go.bratanix.views
import to.go.bratanix.waitFor
import unnamed.injector

/**
 * The account switcher (the Mail tab's avatar): alice adds carol with "Add another Mail account", then, with carol
 * current, taps alice under "My accounts"; alice's mailbox is selected and home opens again on the Mail tab.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchAccountTest {
    /**
     * A fresh server for the test, holding alice's and carol's seed accounts.
     */
    @get:Rule val server = StandInBackend()
    private val app get() = RuntimeEnvironment.getApplication()

    /** The switcher opened from [home]'s Mail tab; gives its window. */
    private fun openSwitcher(home: HomeActivity): View {
        // Looked up anew each call, as the toolbar holding the avatar is shown only once home's
        // tab is laid out.
        fun avatar() = home.window.decorView.views().firstOrNull { it.id == R.id.action_switch_account && it.isShown }
        waitFor("the Mail tab's avatar") { avatar() != null }
        avatar()!!.performClick()
        waitFor("the account switcher") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The switcher is a dialog; its decor view is the root the rows are searched under.
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /**
     * Waits for the shown text, then climbs to the nearest ancestor with a click listener, since
     * the text view itself does not take the tap.
     */
    private fun View.row(text: String): View {
        var view: View? = null
        waitFor("the row $text") { views().firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text }?.also { view = it } != null }
        while (!view!!.hasOnClickListeners()) view = view!!.parent as View
        return view!!
    }

    @Test
    fun tappingAnotherAccountSelectsItAndOpensHomeAgain() {
        val aliceHome = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup().get()
        openSwitcher(aliceHome).row("Add another Mail account").performClick()
        // Built from the intent alice's home started, so this sign-in adds carol beside alice.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(aliceHome).nextStartedActivity).setup().get()
        login.findViewById<EditText>(R.id.email_field)!!.setText("carol@example.test")
        login.findViewById<View>(R.id.submit_button)!!.performClick()
        waitFor("the password step") { login.findViewById<View>(R.id.extra_field)!!.isShown }
        login.findViewById<EditText>(R.id.extra_field)!!.setText("carol-pass-1")
        login.findViewById<View>(R.id.submit_button)!!.performClick()
        // The sign-in screen finishes once carol is signed in, and carol is then the current
        // mailbox.
        waitFor("carol's home") { login.isFinishing }
        assertEquals("carol@example.test", app.injector().dispatcher!!.emailAddress)

        val carolHome = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        openSwitcher(carolHome).row("alice@example.test").performClick()
        // Checked right after the tap with no wait, so the switch to alice has already happened by
        // then.
        assertEquals("alice@example.test", app.injector().dispatcher!!.emailAddress)
        val home = shadowOf(carolHome).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // The SOURCE extra names Mail, so home opens again on the Mail tab.
        assertEquals(AccountSource.Mail.name, home.getStringExtra("SOURCE"))
    }
}
