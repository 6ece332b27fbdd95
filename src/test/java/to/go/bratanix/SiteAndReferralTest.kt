package to.go.bratanix

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.work.WorkManager
import ch.qos.logback.classic.Logger
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.read.ListAppender
import email.titan.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.RequestEventListener

/**
 * What a mailbox's bundle and partner add to home: the Site tab of a mailbox with a site (gina), and
 * Refer and earn for a mailbox whose partner runs the referral programme (nina), with the referral
 * SDK pointed at the stand-in's Cello server.
 */
@RunWith(RobolectricTestRunner::class)
class SiteAndReferralTest {
    @get:Rule val server = StandInBackend().also {
        System.setProperty("cello.apiUrl", "${it.url}/cello-api")
        System.setProperty("cello.webUrl", "${it.url}/cello-widget/")
    }

    @After
    fun clearCelloUrls() {
        listOf("cello.apiUrl", "cello.webUrl").forEach { System.clearProperty(it) }
    }

    @Test
    fun aMailboxWithASiteHasTheSiteTabWithItsSiteMenuAndShare() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, signInAs("gina@studio.test", "gina-pass-1")).setup().get()
        waitFor("the Site tab") { home.findViewById<View>(R.id.nav_neo_site_item)?.isShown == true }
        home.findViewById<View>(R.id.nav_neo_site_item)!!.performClick()
        waitFor("the site's page") { home.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = Uri.parse(shadowOf(home.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals("${server.url}/site/", page.buildUpon().clearQuery().build().toString())
        assertEquals("gina@studio.test", page.getQueryParameter("email"))
        assertNotEquals("-1", page.getQueryParameter("siteId"))
        // The tab shown puts up its toolbar and menu: the account switcher, and the drawer from the navigation button.
        val toolbar = home.findViewById<android.widget.Toolbar>(R.id.toolbar)!!
        waitFor("the site's menu") { toolbar.views().any { it.id == R.id.action_switch_account_neo_site && it.isShown } }
        toolbar.views().first { it is android.widget.ImageButton && it.isShown }.performClick()
        // ThrottledClick drops a row tap within half a second of the last one, by a clock that each test starts again: tapped until one goes through.
        var chooser: Intent? = null
        waitFor("the share chooser") {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            tap(home.findViewById(R.id.folderList)!!, "Share link")
            generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null
        }
        val shared = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
        // The site as anyone may open it: no session, address or ids of the signed-in page.
        assertEquals("Visit my site: https://studio.test/", shared)
    }

    @Test
    fun referAndEarnOpensTheWidgetAndTheWorkFetchesTheRewards() {
        val calls = ListAppender<ILoggingEvent>().apply { start() }
        (org.slf4j.LoggerFactory.getLogger(RequestEventListener::class.java) as Logger).addAppender(calls)
        fun rewardFetches() = synchronized(calls) { calls.list.count { it.formattedMessage.startsWith("GET /m/cello/rewards took") } }
        val home = Robolectric.buildActivity(HomeActivity::class.java, signInAs("nina@neo.test", "nina-pass-1")).setup().get()
        waitFor("the referral programme") { unnamed.Cello.getClient() != null }
        // The background work fetches the rewards; the drawer, which takes its rows as it opens, then shows the reward a
        // referral earns (nina's partner's) with its symbol beside Refer and earn.
        val before = rewardFetches()
        waitFor("the rewards") { WorkManager.getInstance(RuntimeEnvironment.getApplication()).runPendingWork(); rewardFetches() > before }
        waitFor("the reward beside Refer and earn") {
            home.window.decorView.views().first { it.contentDescription == "Open navigation drawer" && it.isShown }.performClick()
            "\$50" in home.window.decorView.shownTexts()
        }
        var row: View? = home.window.decorView.views().first { it.isShown && (it as? TextView)?.text == home.getString(R.string.refer_and_earn) }
        while (!row!!.isClickable) row = row.parent as View
        row.performClick()
        waitFor("the referral widget") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val widget = ShadowDialog.getLatestDialog().window!!.decorView.views().filterIsInstance<WebView>().mapNotNull { shadowOf(it).lastLoadedUrl }
        assertEquals(listOf("${server.url}/cello-widget/"), widget)
        // A link in the widget that no installed app opens (a share to an app not installed) leaves the widget open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val page = ShadowDialog.getLatestDialog().window!!.decorView.views().filterIsInstance<WebView>().single { shadowOf(it).lastLoadedUrl != null }
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("no-app-here://share?text=join")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertEquals(true, shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, link))
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing)
    }
}
