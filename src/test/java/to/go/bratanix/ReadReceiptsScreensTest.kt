/*
 * Two Robolectric tests check read receipts against the StandInBackend rule. Each first sets up
 * HomeActivity from alice's sign-in intent, then builds GlobalReadReceiptsActivity with no intent
 * and waits for carol's receipt row. The first test clicks that row and builds the detail screen
 * from the intent the list started. The second writes a second, unsynced receipt into the app's
 * database and opens the detail screen directly by message id.
 */
package to.go.bratanix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.TrackInfo
import unnamed.injector

/**
 * Read receipts on screen: Alice's "Opened by" list shows her tracked message once, as
 * opened by Carol, and its row opens the message's tracking detail with Carol's open.
 */
@RunWith(RobolectricTestRunner::class)
class ReadReceiptsScreensTest {
    @get:Rule val server = StandInBackend()

    private fun texts(view: View) = view.views().mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun theOpenedByListLeadsToWhoOpenedTheMessage() {
        // Home is only set up, not kept, and it has to come before the receipts list is built.
        Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup()
        val list = Robolectric.buildActivity(GlobalReadReceiptsActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the receipt") { "carol@example.test opened Re: Quarterly report" in texts(rows) }

        // Row 0 is carol's receipt. The adapter check after it requires that this receipt is
        // listed exactly once.
        rows.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(AdvancedTrackingDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        waitFor("carol's open") { listOf("carol@example.test", "Opened the mail").all { it in texts(detail.window.decorView) } }
        assertEquals(1, rows.adapter!!.itemCount)
    }

    /** An open the server has no record of (its page comes back empty) is shown beside Carol's, not fetched for again and again. */
    @Test
    fun anOpenTheServerHasNoRecordOfIsShown() {
        Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup()
        val list = Robolectric.buildActivity(GlobalReadReceiptsActivity::class.java).setup().get()
        waitFor("the receipt") { "carol@example.test opened Re: Quarterly report" in texts(list.findViewById<RecyclerView>(R.id.recycler_view)) }
        val app = RuntimeEnvironment.getApplication()
        val receipts = app.injector().dispatcher!!.getDatabase().getActivityReceiptDao()
        // Reads carol's stored receipt through the app database's receipt DAO; single() fails
        // unless exactly one receipt is stored.
        val carol = runBlocking { receipts.getAll() }.single()
        val dave = TrackInfo("dave@example.test", carol.latestActivityTimestamp)
        // The copy keeps carol's messageId and subject but has its own trackId, dave as its only
        // recipient (at carol's latest timestamp) and trackingInfoSynced = false. The message then
        // has one synced open and one unsynced open.
        runBlocking { receipts.insert(carol.copy(trackId = "open-unsynced", recipientTimestamps = listOf(dave), trackingInfoSynced = false)) }

        // The intent comes from createIntent with carol's messageId and subject, so the detail
        // screen covers the message that both receipts share.
        val intent = AdvancedTrackingDetailActivity.createIntent(app, carol.messageId, carol.subject)
        val detail = Robolectric.buildActivity(AdvancedTrackingDetailActivity::class.java, intent).setup().get()
        waitFor("both opens") { listOf("carol@example.test", "dave@example.test").all { it in texts(detail.window.decorView) } }
    }
}
