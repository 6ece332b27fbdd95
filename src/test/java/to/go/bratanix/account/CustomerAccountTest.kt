package to.go.bratanix.account

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import email.titan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import to.go.bratanix.AdminPanelActivity
import to.go.bratanix.HomeActivity
import to.go.bratanix.StandInBackend
import to.go.bratanix.login.LoginActivity
import to.go.bratanix.shownTexts
import to.go.bratanix.signInAs
import to.go.bratanix.views
import to.go.bratanix.waitFor
import unnamed.injector

/**
 * A customer who owns a site and no mailbox (olive, bakery.test) signs in on the sign-in screen: home
 * shows the bundle's Site and Get mail tabs, the mail offer opens the admin panel to get mail, and the
 * account switcher's Manage accounts signs the customer out.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerAccountTest {
    @get:Rule val server = StandInBackend()
    private val sessions get() = RuntimeEnvironment.getApplication().injector().repository.sessionsManager

    /** Signs olive in and opens home on its first tab, the site. */
    private fun openHome(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, signInAs("olive@bakery.test", "olive-pass-1")).setup().get()
        waitFor("the site's page") { home.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadedUrl } != null }
        return home
    }

    /** Taps the shown text [text] under [root] (or its nearest tappable parent). */
    private fun tap(root: View, text: String) {
        var view: View? = root.views().last { it.isShown && (it as? TextView)?.text?.toString() == text }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    private fun openMailOffer(home: Activity) {
        home.findViewById<View>(R.id.nav_mail_pitch_item)!!.performClick()
        waitFor("the mail offer") { "@bakery.test" in home.window.decorView.shownTexts() }
    }

    @Test
    fun aSiteOnlyCustomerSignsInToTheSiteAndMailTabsOfItsBundle() {
        val home = openHome()
        val customer = sessions.getCurrentCustomerComponent()!!
        assertEquals("olive@bakery.test", customer.sessionInfo.userEmail)
        assertEquals(listOf("Site", "Get mail"), home.findViewById<View>(R.id.bottom_nav_view)!!.shownTexts())
        // The site app's page, on this machine, signed in with the customer's session.
        val page = Uri.parse(shadowOf(home.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals("${server.url}/site/", page.buildUpon().clearQuery().build().toString())
        assertEquals(customer.sessionInfo.token, page.getQueryParameter("token"))
    }

    @Test
    fun theMailOfferOpensTheAdminPanelToGetMail() {
        val home = openHome()
        openMailOffer(home)
        assertEquals(listOf("Get business mail", "@bakery.test"), home.findViewById<View>(R.id.compose_view)!!.shownTexts().take(2))
        tap(home.findViewById(R.id.compose_view)!!, "Get mail")
        val panel = shadowOf(home).nextStartedActivity
        assertEquals(AdminPanelActivity::class.java.name, panel.component!!.className)
        assertEquals("GET_NEO_MAIL", panel.getStringExtra("type"))
    }

    @Test
    fun theCustomerSignsOutOnManageAccounts() {
        val home = openHome()
        val token = sessions.getCurrentCustomerComponent()!!.sessionInfo.token
        openMailOffer(home)
        home.findViewById<View>(R.id.action_switch_account_mail_pitch)!!.performClick()
        // The switcher's list is filled once the accounts are read.
        val manage = home.getString(R.string.manage_accounts_on_device)
        waitFor("the account switcher") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.shownTexts()?.contains(manage) == true }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, manage)
        val screen = Robolectric.buildActivity(ManageAccountsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("olive's row") { screen.findViewById<TextView>(R.id.email)?.text?.toString() == "olive@bakery.test" }
        screen.findViewById<View>(R.id.action_button)!!.performClick()
        waitFor("the sign-out dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var next: android.content.Intent? = null
        waitFor("home to be opened") {
            generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == HomeActivity::class.java.name }
                ?.also { next = it } != null
        }
        assertFalse(sessions.hasSessions())
        // The stand-in no longer knows the session, and home hands over to sign-in.
        assertFalse(server.state.customers.logout(token))
        val opened = Robolectric.buildActivity(HomeActivity::class.java, next).create().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(opened).nextStartedActivity.component!!.className)
    }
}
