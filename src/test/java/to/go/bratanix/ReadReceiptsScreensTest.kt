package to.go.bratanix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Read receipts on screen (J46, J47): Alice's "Opened by" list shows her tracked message once, as
 * opened by Carol, and its row opens the message's tracking detail with Carol's open.
 */
@RunWith(RobolectricTestRunner::class)
class ReadReceiptsScreensTest {
    @get:Rule val server = StandInBackend()

    private fun texts(view: View) = view.views().mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun theOpenedByListLeadsToWhoOpenedTheMessage() {
        Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup()
        val list = Robolectric.buildActivity(GlobalReadReceiptsActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the receipt") { "carol@example.test opened Re: Quarterly report" in texts(rows) }

        rows.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(AdvancedTrackingDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        waitFor("carol's open") { listOf("carol@example.test", "Opened the mail").all { it in texts(detail.window.decorView) } }
        assertEquals(1, rows.adapter!!.itemCount)
    }
}
