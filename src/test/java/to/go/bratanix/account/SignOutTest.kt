package to.go.bratanix.account

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import email.titan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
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
import to.go.bratanix.waitFor
import unnamed.injector

/** A signed-in user leaves: by removing the mailbox on the manage-accounts screen, or forced when the backend drops the session. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    @get:Rule val server = StandInBackend()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * This runs after the rule has started the server, so the sign-in reaches it. The returned
     * intent is not used: only the session the app stores matters here.
     */
    @Before
    fun startBackend() {
        signInAsAlice()
    }

    @Test
    fun removingTheMailboxSignsOutAndHomeHandsOverToSignIn() {
        // The screen is opened straight from its intent with AccountSource.Mail, not through home.
        val screen = Robolectric.buildActivity(ManageAccountsActivity::class.java, ManageAccountsActivity.createIntent(app, AccountSource.Mail)).setup().get()
        // The row's button appears only once the accounts have been read.
        waitFor("alice's row") { screen.findViewById<android.view.View>(R.id.action_button) != null }
        assertEquals("alice@example.test", screen.findViewById<android.widget.TextView>(R.id.email).text.toString())
        screen.findViewById<android.view.View>(R.id.action_button).performClick()
        waitFor("the remove dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var home: android.content.Intent? = null
        waitFor("home to be opened") { shadowOf(screen).nextStartedActivity?.also { home = it } != null }
        assertEquals(HomeActivity::class.java.name, home!!.component!!.className)
        // A null dispatcher means no mailbox remains current.
        assertNull(app.injector().dispatcher)
        assertFalse(app.injector().repository.sessionsManager.hasSessions())
        // create() alone is enough for home, finding no session, to start sign-in.
        val opened = Robolectric.buildActivity(HomeActivity::class.java, home).create().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(opened).nextStartedActivity.component!!.className)
    }

    @Test
    fun aDroppedSessionLogsOutAndOpensSignInWithTheReason() {
        val mailbox = app.injector().dispatcher!!
        server.state.logout(mailbox.getSessionStore().session)
        // Any request with the session shows the drop. Its error is swallowed, since only the
        // app's reaction is checked.
        runCatching { mailbox.getAccountPreferencesService().fetchPreferences().blockingAwait() }
        var login: android.content.Intent? = null
        // Sign-in is started from the application, not an activity, so it is read from the app's
        // shadow; other started intents are passed over.
        waitFor("sign-in to be opened") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name }?.also { login = it } != null }
        // The title extra carries the session-expired reason.
        assertEquals(app.getString(R.string.session_expired_title), login!!.getStringExtra("title"))
        assertNull(app.injector().dispatcher)
    }
}
