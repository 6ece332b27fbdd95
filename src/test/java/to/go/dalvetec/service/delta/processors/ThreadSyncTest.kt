/*
 * Builds by hand, without the app's graph, every service that ThreadDetailDeltaProcessor needs:
 * Retrofit clients on a BackendServer started for each test, a Room mail database, and a
 * CompositeDisposable and WorkQueue shared by all of them. Deltas, either fetched from SyncApi or
 * written inline, go through a local sync helper that filters them with shouldApply and applies
 * them inside one database transaction. Every database read goes through offMain. Each step
 * asserts the threads, messages or receipt before the next delta is sent, so later steps rely on
 * the state that earlier ones left.
 */
package to.go.dalvetec.service.delta.processors

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.disposables.CompositeDisposable
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendServer
import to.go.bratanix.waitFor
import to.go.dalvetec.service.delta.DeltaObjectType
import to.go.dalvetec.service.delta.DeltaTransactionType
import to.go.dalvetec.service.workers.SyncWorkerStore
import to.go.dordetro.FolderSyncStore
import to.go.ixvatra.MessageAPI
import to.go.ixvatra.MessageService
import to.go.ixvatra.TrackingInfoService
import to.go.velrelia.RemoteConfigManager
import to.go.zennenex.AccountPreferencesService
import unnamed.*
import java.util.concurrent.Executors

/**
 * Thread sync: the server's thread deltas (SyncApi, from the backend stand-in), as the sync
 * hands them to ThreadDetailDeltaProcessor (built as the mail graph builds it), land in the
 * mailbox's database: first every thread with its messages, then a change that unstars one message
 * and deletes another, then the thread's deletion; a read-receipt delta starts a message's receipt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThreadSyncTest.App::class)
class ThreadSyncTest {
    /** The mail session schedules its cleanup work, so WorkManager needs the app's configuration. */
    class App : android.app.Application(), androidx.work.Configuration.Provider {
        /**
         * The default builder, with no custom worker factory or executor.
         */
        override fun getWorkManagerConfiguration() = androidx.work.Configuration.Builder().build()
    }

    /**
     * lateinit because the server is only created in startBackend; stopBackend stops it, so each
     * test gets its own server.
     */
    private lateinit var server: BackendServer
    /**
     * Shared by every service below and disposed before the server stops, so no subscription
     * outlives the backend.
     */
    private val disposables = CompositeDisposable()

    @Before
    fun startBackend() {
        server = BackendServer().start()
    }

    @After
    fun stopBackend() {
        // Disposing first ends the services' subscriptions before their server goes away.
        disposables.dispose()
        server.stop()
    }

    /**
     * The login API uses a plain client on the server's /m/ path, and the mailbox APIs use the
     * session's base URL with the Authorization client; Retrofit requires the base URL to end in a
     * slash.
     */
    private fun retrofit(baseUrl: String, client: OkHttpClient = OkHttpClient()): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
        .client(client)
        .baseUrl(baseUrl)
        .build()

    /** Room refuses queries on the main thread. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun threadDeltasAreWrittenToTheDatabase() {
        val email = "alice@example.test"
        val session = retrofit("${server.url}/m/").create(AuthApi::class.java).login(LoginRequest(email, "alice-pass-1")).blockingGet()
        // Every mailbox request carries the session token as its Authorization header.
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor(mapOf("Authorization" to session.session))).build()
        val mailbox = retrofit(session.baseUrl, client)
        val context = RuntimeEnvironment.getApplication()
        // One database file per mailbox, named after its mailId.
        val database = MailDatabaseModule().provideMailDatabase(context, "mail-${session.mailId}.db")
        val remoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance(), BackgroundMonitor())
        val workQueue = WorkQueue(context, ResourceType.MailType(session.mailId), WorkStore(context, email))
        val searchIndexer = SearchIndexer(mailbox.create(SearchApi::class.java), database.getSearchDao())
        val labelService = LabelService(database.getLabelDao(), mailbox.create(LabelApi::class.java),
            kotlinx.coroutines.GlobalScope, LabelFetchPreferences(email, context), disposables, workQueue)
        val folderService = FolderService(mailbox.create(FolderApi::class.java), database.getFolderDao(), FolderFetchPreferences(context), disposables)
        val folderSyncStore = FolderSyncStore(context, email)
        val threadService = ThreadSyncService(MessageRepository(mailbox.create(MessageApi::class.java)), database.getThreadDao(),
            folderSyncStore, searchIndexer, folderService, labelService, disposables)
        val downloadApi = mailbox.create(DownloadApi::class.java)
        val messageApi = MessageAPI(mailbox.create(MessageService::class.java), downloadApi)
        val fileDownloader = FileDownloader(context, downloadApi, MessageInfoRepository(mailbox.create(MessageInfoApi::class.java)))
        val messageService = MessageSyncService(messageApi, database.getMessageDao(), searchIndexer,
            IcsRepository(mailbox.create(IcsApi::class.java), database.getIcsEventDao(), fileDownloader, disposables),
            database.getLabelThreadDao(), remoteConfig, folderSyncStore, folderService, workQueue, SessionFileUtils(context, email),
            disposables, labelService, HiveExceptionReporter(), fileDownloader, session.mailId)
        val trackingStatusStore = TrackingStatusStore(context, email)
        // trackingInfoService is kept in a local so the read receipt can be read back at the end.
        val trackingInfoService = TrackingInfoService(messageApi, database.getActivityReceiptDao(), trackingStatusStore, workQueue, disposables)
        // Only the processor, the database and trackingInfoService are read by the assertions; the
        // other pieces are there because the factory takes them.
        val processor = ThreadDetailDeltaProcessorFactory.provide(
            workQueue,
            ThreadDeltaProcessor(threadService, searchIndexer, ThreadNotificationService(folderService, disposables)),
            MessageDetailsProcessor(messageService, searchIndexer),
            messageService,
            AccountPreferencesService(mailbox.create(PreferencesApi::class.java), AccountPreferencesStore(context, email), remoteConfig, workQueue, disposables),
            threadService,
            AtlasClient(mailbox.create(AtlasApi::class.java), context, email, disposables),
            SyncWorkerStore(context, email),
            TrackedReceiptDeltaProcessor(trackingInfoService, trackingStatusStore),
            labelService,
            disposables,
        )
        // As DeltaDispatcher applies a batch of thread deltas.
        fun sync(vararg deltas: SyncDelta) = offMain {
            // shouldApply drops the deltas this processor does not take, and runInTransaction
            // makes one call all-or-nothing: an exception rolls back every write of that batch.
            database.runInTransaction { processor.processDeltas(deltas.filter(processor::shouldApply)) }
        }

        // The first sync: every thread of the mailbox comes as a created thread with its messages.
        val deltas = mailbox.create(SyncApi::class.java).getDelta(0).blockingFirst().deltas
        sync(*deltas.toTypedArray())
        // Each delta of the first sync names a thread by objectId; the !! fails the test if any
        // thread was not written.
        val threads = offMain { deltas.map { database.getThreadDao().getThread(it.objectId)!! } }
        // Compared as a set because the deltas' order is not fixed.
        assertEquals(setOf("Lunch on Friday?", "Quarterly report", "Photos from the weekend", "Trip plans"), threads.map { it.subject }.toSet())
        val report = threads.single { it.subject == "Quarterly report" }
        // Sorted by header date, so the first is Carol's incoming message and the second alice's
        // reply; destructuring takes those two.
        val (incoming, reply) = offMain {
            database.getMessageDao().getMessageIdsForThread(report.id).map { database.getMessageDao().getMessageById(it)!! }
        }.sortedBy { it.headers.date }
        assertEquals(listOf("Quarterly report", "Re: Quarterly report"), listOf(incoming.subject, reply.subject))
        // Starred at first, so the unstar below has something to change.
        assertEquals(true, incoming.isStarred)
        // After the batch, the new messages' bodies are fetched ahead, from the links the server gives (messages/body/link).
        offMain { processor.flush() }
        // single holds because the lunch thread has one message, the one whose body flush fetches.
        val lunch = offMain { database.getMessageDao().getMessageIdsForThread(threads.single { it.subject == "Lunch on Friday?" }.id) }.single()
        // The body arrives after flush returns, so it is polled with the shared helper.
        waitFor("the body of lunch") { offMain { database.getMessageDao().getMessageById(lunch)!!.body }?.startsWith("Hi Alice") == true }

        // A later change: Carol's message loses its star and Alice's reply is deleted.
        sync(SyncDelta(100, DeltaObjectType.THREAD, report.id, DeltaTransactionType.MODIFY,
            """{"star_count":0,"umc":1,"utxnid":100,"mu":{"${incoming.messageId}":{"s":false}},"md":{"${reply.messageId}":{}}}"""))
        assertNull(offMain { database.getMessageDao().getMessageById(reply.messageId) })
        assertEquals(false, offMain { database.getMessageDao().getMessageById(incoming.messageId)!!.isStarred })
        val thread = offMain { database.getThreadDao().getThread(report.id)!! }
        assertEquals(0 to 1, thread.starCount to thread.uniqueMessageCount)

        // A deleted thread goes with its messages.
        sync(SyncDelta(101, DeltaObjectType.THREAD, report.id, DeltaTransactionType.DELETE))
        assertNull(offMain { database.getThreadDao().getThread(report.id) })
        // incoming survived the previous step, so its absence here comes from the thread delete.
        assertNull(offMain { database.getMessageDao().getMessageById(incoming.messageId) })

        // A tracked message's first open by a recipient starts its read receipt.
        sync(SyncDelta(102, DeltaObjectType.THREAD, 9, DeltaTransactionType.READ_RECEIPT, """{"messages":{"m9":{"id":"trk-9",
            "sb":"Lunch","sn":"at noon?","re":"bob@example.test","ts":1234,"fma":true,"mhid_s":"<m9@example"}}}""", sentThreadId = 9))
        // The receipt is written asynchronously, so this polls every 20 ms for up to 5 s; if it
        // never appears, single below fails.
        val deadline = System.currentTimeMillis() + 5_000
        while (trackingInfoService.getActivityReceiptsByMessageId("m9").blockingGet().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val receipt = trackingInfoService.getActivityReceiptsByMessageId("m9").blockingGet().single()
        // ts 1234 is kept as bob's timestamp, the only recipient entry.
        assertEquals(listOf(TrackInfo("bob@example.test", 1234)), receipt.recipientTimestamps)
        assertEquals(Triple("trk-9", 9L, "<m9@example"), Triple(receipt.trackId, receipt.threadId, receipt.messageHeaderIdPrefix))
    }
}
