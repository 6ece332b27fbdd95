package to.go.bratanix.account

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.auth.api.identity.AuthorizationClient
import email.titan.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import to.go.bratanix.pickInDrawer
import to.go.bratanix.signInAsAlice
import to.go.bratanix.tap
import to.go.bratanix.views
import to.go.bratanix.waitFor
import unnamed.injector

/**
 * Alice links a Gmail account from the account switcher (the Calendar tab's avatar, "Add a Gmail account",
 * Continue, Google's authorization), then finds it on Manage accounts and unlinks it there.
 */
@RunWith(RobolectricTestRunner::class)
class GmailLinkTest {
    @get:Rule val server = StandInBackend()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stopBackend() {
        System.clearProperty(AuthorizationClient.ACCOUNT_PROPERTY)
    }

    private fun View?.shows(text: String) = this != null && views().any { it.isShown && (it as? TextView)?.text?.toString() == text }

    /** Taps the shown view with [text] under [root] (or the nearest clickable around it). */
    /** The open dialog on top; null while none is. */
    private fun dialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** The shown avatar (the Calendar tab's, once it is the tab shown). */
    private fun avatar(home: Activity) = home.window.decorView.views().firstOrNull { it.id == R.id.action_switch_account && it.isShown }

    private fun openSwitcher(home: Activity) {
        avatar(home)!!.performClick()
        waitFor("the account switcher") { dialog().shows("Add a Gmail account") }
    }

    @Test
    fun aLinkedGmailListsItsFolderShowsOnManageAccountsAndUnlinksThere() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup().get()
        home.findViewById<View>(R.id.nav_calender_item)!!.performClick()
        waitFor("the calendar's avatar") { home.findViewById<View>(R.id.date_label)?.isShown == true && avatar(home) != null }
        openSwitcher(home)
        tap(dialog()!!, "Add a Gmail account")
        waitFor("the Gmail tip") { dialog().shows("Continue") }
        // No Google account on the device yet: authorization fails and the failure screen offers to try again.
        tap(dialog()!!, "Continue")
        waitFor("the failure screen") { dialog().shows("Gmail sign-in failed") }
        System.setProperty(AuthorizationClient.ACCOUNT_PROPERTY, "alice.archer@gmail.test")
        tap(dialog()!!, "Try again")
        waitFor("the link to be said") { home.window.decorView.shows("Gmail account linked") }
        val session = server.state.requireSession(app.injector().dispatcher!!.getSessionStore().session)
        assertEquals("alice.archer@gmail.test", server.state.gmail.accounts(session)["accounts"].asJsonArray.single().asJsonObject["id"].asString)
        // The linked account's folder lists in the Mail tab's drawer at once.
        home.findViewById<View>(R.id.nav_mail_item)!!.performClick()
        pickInDrawer(home, "alice.archer@gmail.test")

        openSwitcher(home)
        tap(dialog()!!, "Manage accounts on this device")
        val manage = Robolectric.buildActivity(ManageAccountsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("the Gmail row") { manage.window.decorView.shows("alice.archer@gmail.test") }
        tap(manage.window.decorView, "Unlink")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the row to go") { !manage.window.decorView.shows("alice.archer@gmail.test") }
        assertTrue(server.state.gmail.accounts(session)["accounts"].asJsonArray.isEmpty)
    }
}
