/*
 * Opens three Room databases and runs one migration by hand on Robolectric's SQLite. Each test
 * uses its own file name, so rows from one test never show up in another. Blocking DAO calls go
 * through offMain, suspend DAO calls run inside runBlocking, and Rx calls block with blockingGet
 * or blockingFirst. The migration test builds a version-32 table with a plain
 * SupportSQLiteOpenHelper, runs only the migration whose startVersion is 32, and reads the
 * DownloadedFile table it leaves.
 */
package unnamed

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * Each Room database opens through MailDatabaseModule, with the schema its _Impl creates and
 * checks, and one of its DAOs stores and reads rows. Room refuses queries on the main thread,
 * so the blocking calls run on a worker thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomDatabasesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val module = MailDatabaseModule()

    /**
     * get() waits for the block's result and rethrows any exception from it wrapped in
     * ExecutionException, so a failing DAO call fails the test.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Every nested field is filled (address lists, a file, a map of MIME parts, headers) so that
     * reading the row back checks that each one survives storage; cid 40 matches the cid passed to
     * updateDraftFile below.
     */
    private fun message(id: String, threadId: Long, labelIds: List<Int>) = Message(
        cid = 40L, messageId = id, folderId = 1, threadId = threadId, subject = "Lunch", snippet = "At noon?",
        to = listOf(EmailAddress(name = "Bo", email = "bo@example.com")), from = listOf(EmailAddress(name = null, email = "al@example.com")),
        bcc = emptyList(), cc = emptyList(), body = "<p>At noon?</p>", replyTo = emptyList(),
        files = listOf(MessageFile("f1", 0, "menu.pdf", Disposition.ATTACHMENT, "application/pdf", 1200L, "base64")),
        mimePartInfos = mapOf(MimePartId.Body to listOf(MimePartInfo("body"))),
        isUnread = true, isStarred = false, isDraft = false, isTracked = false,
        headers = MessageHeaders("<m1@example.com>", date = 1_700_000_000_000L), labelIds = labelIds
    )

    @Test
    fun mailDatabaseStoresMessagesWithTheirLabelsAndReopens() {
        val database = module.provideMailDatabase(context, "mail-1.db")
        val messages = database.getMessageDao()
        offMain {
            messages.upsertMessages(listOf(message("m1", 9L, listOf(3, 4))))
            // The message starts with labels 3 and 4; adding 5 and removing 3 leaves 4 and 5,
            // which the stored row and observeLabelIds are both checked against.
            messages.updateLabels(listOf("m1"), setOf(5), setOf(3))
            // A file the message holds already, uploaded again, stays one entry.
            messages.updateDraftFile(40L, "f1", "menu.pdf", Disposition.ATTACHMENT, "application/pdf", 1200L, "base64")
        }
        // findMessage returns null for a missing row, and the !! makes that fail here.
        val stored = offMain { messages.findMessage("m1") }!!
        assertEquals(listOf(EmailAddress(name = "Bo", email = "bo@example.com")), stored.to)
        assertEquals("menu.pdf", stored.files.single().fileName)
        assertEquals(listOf(MimePartInfo("body")), stored.mimePartInfos!![MimePartId.Body])
        assertEquals("<m1@example.com>", stored.headers.messageHeaderId)
        // Sorted because the order of the stored label ids is not part of what is checked.
        assertEquals(listOf(4, 5), stored.labelIds.sorted())
        assertEquals(listOf(4, 5), messages.observeLabelIds("m1").blockingFirst().sorted())
        assertEquals(listOf("m1"), offMain { messages.getMessageIdsForThread(9L) })
        // Closed so the file is released before it is opened a second time below.
        database.close()

        // Opening the file again checks the stored schema against the expected one.
        val reopened = module.provideMailDatabase(context, "mail-1.db")
        // Reads through getMessageById, a second lookup path, on the new instance.
        assertEquals("At noon?", offMain { reopened.getMessageDao().getMessageById("m1") }!!.snippet)
    }

    @Test
    fun customerDatabaseStoresBundlesWithTheirOrders() {
        val bundles = module.provideCustomerDatabase(context, "customer-1.db").getCustomerDao()
        // Both orders belong to bundle 1; only order 11 is a Site order that is also Active, so 11
        // is the one value getBundleIds is expected to give.
        val site = OrderEntity(11L, 1L, OrderType.Site, 5L, "pro", OrderStatus.Active, 100L)
        val mail = OrderEntity(12L, 1L, OrderType.MailSuite, 6L, "basic", OrderStatus.Suspended, 101L)
        val bundle = BundleWithOrders(BundleEntity(1L, "example.com", BundleStatus.Active, 99L), listOf(site, mail))
        runBlocking {
            bundles.saveBundles(listOf(bundle))
            val stored = bundles.getAllBundles().single()
            assertEquals(bundle.bundle, stored.bundle)
            // Sorted by orderId because the order of the related rows is not checked.
            assertEquals(listOf(site, mail), stored.orders.sortedBy { it.orderId })
            // Only active Site orders count as the bundle's sites.
            assertEquals(listOf(11L), bundles.getBundleIds().first())
            // Replacing with an empty list must leave no bundles, so replaceBundles deletes those
            // stored before.
            bundles.replaceBundles(emptyList())
            assertEquals(emptyList<BundleWithOrders>(), bundles.getAllBundles())
        }
    }

    @Test
    fun contactsDatabaseStoresAndSearchesContacts() {
        val contacts = module.provideContactsDatabase(context, "contacts-1.db").getContactsDao()
        offMain {
            contacts.insertContacts(listOf(
                Contact(id = 1L, email = "anna@example.com", name = "Anna", calendarScore = 2L),
                Contact(id = 2L, email = "andy@example.com", name = "Andy", calendarScore = 7L),
                Contact(id = 3L, email = "joan@example.com", name = "Joan")
            ))
        }
        // The third contact's name and address also contain "an", though not at the start, yet the
        // expected result leaves it out; andy comes before anna.
        assertEquals(listOf("andy@example.com", "anna@example.com"), offMain { contacts.searchContacts("an") }.map { it.email })
        assertEquals(listOf("Joan"), offMain { contacts.queryContactsByEmails(listOf("joan@example.com")).blockingGet() }.map { it.name })
        // deleteContacts returns the number of rows deleted: 1 for the one id.
        assertEquals(1, offMain { contacts.deleteContacts(listOf(3L)) })
        // After the delete the query gives an empty list rather than an error, so firstOrNull is
        // null.
        assertNull(offMain { contacts.queryContactsByEmails(listOf("joan@example.com")).blockingGet() }.firstOrNull())
    }

    /** A file downloaded before version 30 has no lastReadTime: the step from 32 to 33 still moves it to DownloadedFile. */
    @Test
    fun migrationTo33KeepsADownloadedFileThatWasNeverRead() {
        // A plain open helper at version 32 with empty callbacks, so the only table in the file is
        // the one created below and Room takes no part.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("mail-32.db").callback(object : SupportSQLiteOpenHelper.Callback(32) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build()
        )
        val db = helper.writableDatabase
        // lastReadTime is a nullable column, and the inserted row leaves it NULL.
        db.execSQL("CREATE TABLE `LocalFile` (`id` TEXT NOT NULL, `uri` TEXT NOT NULL, `cid` INTEGER NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `disposition` TEXT NOT NULL, `uploadStatus` INTEGER NOT NULL, `fileId` TEXT, `remoteUrl` TEXT, `lastReadTime` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("INSERT INTO `LocalFile` VALUES ('f1', 'content://files/f1', 40, 'menu.pdf', 1200, 'application/pdf', 'attachment', 2, NULL, NULL, NULL)")
        // single throws unless exactly one migration starts at version 32.
        DatabaseMigrations().migrations.single { it.startVersion == 32 }.migrate(db)
        db.query("SELECT `fileId`, `uri` FROM `DownloadedFile`").use { rows ->
            assertEquals(1, rows.count)
            rows.moveToFirst()
            // The LocalFile id becomes fileId, and the uri is copied unchanged.
            assertEquals("f1", rows.getString(0))
            assertEquals("content://files/f1", rows.getString(1))
        }
        helper.close()
    }
}
