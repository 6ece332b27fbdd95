package to.go.dordetro

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.Folder
import unnamed.FolderType
import unnamed.ThreadCategory
import unnamed.ThreadFilter
import unnamed.ThreadSieve

/**
 * Where the next page of a folder's threads starts: the store keeps the oldest cursor fetched for
 * each sieve of the folder, an update of the whole folder covers its filters, and a priority or
 * other tab reads its filter's entry until it has one of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FolderSyncStoreTest {
    private val inbox = Folder(1, "Inbox", FolderType.INBOX)

    @Test
    fun keepsTheOldestCursorPerSieve() {
        val store = FolderSyncStore(RuntimeEnvironment.getApplication(), "s1")
        val all = ThreadSieve(inbox).state
        val unread = ThreadSieve(inbox, ThreadFilter.UNREAD).state
        val priority = ThreadSieve(inbox, ThreadFilter.ALL, ThreadCategory.PRIORITY).state

        store.updateSyncCursor(inbox, all, 500L)
        store.updateSyncCursor(inbox, all, 800L)
        assertEquals(500L, store.getSyncCursor(inbox, all))
        assertEquals(500L, store.getSyncCursor(inbox, unread))
        assertEquals(500L, store.getSyncCursor(inbox, priority))

        store.updateSyncCursor(inbox, unread, 300L)
        store.updateSyncState(inbox, unread, 1)
        assertEquals(300L, store.getSyncCursor(inbox, unread))
        assertEquals(500L, store.getSyncCursor(inbox, all))
        assertEquals(1, store.getSyncState(inbox, unread))
        assertEquals(0, store.getSyncState(inbox, all))
    }
}
