/*
 * Builds a ThreadListAdapter on a RecyclerView inside a plain Robolectric Activity and submits one
 * received thread and one sent thread. It lays the list out at a fixed size and reads each row's
 * sender, subject and snippet TextViews. Tapping the second row must report position 1 to the
 * click listener. The main looper is idled after submitList and again after layout, so that work
 * queued on the main thread runs before the rows are read.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * The mail list's rows as the Mail tab builds them (ThreadListAdapter, ThreadViewHolder,
 * ThreadViewModels, the thread_item_view binding): who a thread is from (to whom, in a sent list),
 * its subject and snippet; a tap reports the row's position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThreadRowsTest {
    /**
     * Each thread has one unread message, the snippet "snippet <id>", both timestamps set to the
     * current time, and a single sender and a single recipient.
     */
    private fun thread(id: Long, subject: String, from: AddressPair, to: AddressPair) = MessageThread(
        cid = null, id = id, unreadCount = 1, starCount = 0, uniqueMessageCount = 1, draftCount = 0,
        subject = subject, snippet = "snippet $id", folderIds = mutableListOf(1),
        lastMessageReceivedTimestamp = System.currentTimeMillis(), lastMessageSentTimestamp = System.currentTimeMillis(),
        threadParticipant = ThreadParticipant(listOf(from), listOf(to), emptyList()),
    )

    @Test
    fun rowsShowSenderSubjectAndSnippet() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tapped = mutableListOf<Int>()
        val listener = object : ThreadListAdapter.ThreadClickListener {
            override fun onThreadClick(position: Int) { tapped += position }
            override fun onThreadMenuClick(position: Int) {}
            override fun onThreadLongClick(position: Int) {}
        }
        // The second and fourth arguments are a lambda that does nothing and one that always
        // returns false, so only the click listener is observed here.
        val adapter = ThreadListAdapter(listener, { _, _ -> }, ThreadViewModels.ThreadItemViewModelFactory(activity), { false })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        val ann = AddressPair("ann@example.com", "Ann Lee")
        // Bob has no display name, which the sent row depends on.
        val bob = AddressPair("bob@example.com", null)
        adapter.submitList(listOf(
            SieveItem(thread(1, "Lunch", from = ann, to = bob), FolderKind.RECEIVED),
            SieveItem(thread(2, "", from = ann, to = bob), FolderKind.SENT),
        ))
        shadowOf(Looper.getMainLooper()).idle()
        // A RecyclerView with no size lays out no rows. An exact 480 by 800 measure lets both rows
        // be created, so getChildAt(0) and getChildAt(1) are rows 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        shadowOf(Looper.getMainLooper()).idle()

        // The !! makes the test fail at once if a row has no view with that id.
        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id)!!.text.toString()
        assertEquals("Ann Lee", text(0, R.id.sender))
        assertEquals("Lunch", text(0, R.id.subject))
        assertEquals("snippet 1", text(0, R.id.snippet))
        // A sent thread is shown by its recipient, named by address when it has no name.
        assertEquals("bob@example.com", text(1, R.id.sender))
        assertEquals(activity.getString(R.string.no_subject), text(1, R.id.subject))

        // The click on the second child must reach onThreadClick with that row's adapter position,
        // 1.
        list.getChildAt(1).performClick()
        assertEquals(listOf(1), tapped)
    }
}
