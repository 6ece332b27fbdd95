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
 * Thread sync (J60): the server's thread deltas, as the sync hands them to ThreadDetailDeltaProcessor
 * (built as the mail graph builds it), land in the mailbox's database: a new thread with its
 * messages, then a change that marks a message read and deletes another.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThreadSyncTest.App::class)
class ThreadSyncTest {
    /** The mail session schedules its cleanup work, so WorkManager needs the app's configuration. */
    class App : android.app.Application(), androidx.work.Configuration.Provider {
        override fun getWorkManagerConfiguration() = androidx.work.Configuration.Builder().build()
    }

    private lateinit var server: BackendServer
    private val disposables = CompositeDisposable()

    @Before
    fun startBackend() {
        server = BackendServer().start()
    }

    @After
    fun stopBackend() {
        disposables.dispose()
        server.stop()
    }

    private fun retrofit(baseUrl: String, client: OkHttpClient = OkHttpClient()): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
        .client(client)
        .baseUrl(baseUrl)
        .build()

    /** Room refuses queries on the main thread. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun message(id: String, date: Long, unread: Boolean) = """{"mid":"$id","folder_id":1,"thread_id":7,
        "subject":"Lunch","snippet":"at noon?","to":[{"value":"alice@example.test"}],"from":[{"value":"bob@example.test","name":"Bob"}],
        "bcc":[],"cc":[],"reply_to":[],"files":[],"u":$unread,"s":false,"d":false,"t":false,
        "headers":{"messageHeaderId":"<$id@example.test>","date":$date},"state":0,"lids":[]}"""

    @Test
    fun threadDeltasAreWrittenToTheDatabase() {
        val email = "alice@example.test"
        val session = retrofit("${server.url}/m/").create(AuthApi::class.java).login(LoginRequest(email, "alice-pass-1")).blockingGet()
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor(mapOf("Authorization" to session.session))).build()
        val mailbox = retrofit(session.baseUrl, client)
        val context = RuntimeEnvironment.getApplication()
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
        val processor = ThreadDetailDeltaProcessorFactory.provide(
            workQueue,
            ThreadDeltaProcessor(threadService, searchIndexer, ThreadNotificationService(folderService, disposables)),
            MessageDetailsProcessor(messageService, searchIndexer),
            messageService,
            AccountPreferencesService(mailbox.create(PreferencesApi::class.java), AccountPreferencesStore(context, email), remoteConfig, workQueue, disposables),
            threadService,
            AtlasClient(mailbox.create(AtlasApi::class.java), context, email, disposables),
            SyncWorkerStore(context, email),
            TrackedReceiptDeltaProcessor(TrackingInfoService(messageApi, database.getActivityReceiptDao(), trackingStatusStore, workQueue, disposables), trackingStatusStore),
            labelService,
            disposables,
        )
        // As DeltaDispatcher applies a batch of thread deltas.
        fun sync(vararg deltas: SyncDelta) = offMain {
            database.runInTransaction { processor.processDeltas(deltas.filter(processor::shouldApply)) }
        }

        sync(SyncDelta(1, DeltaObjectType.THREAD, 7, DeltaTransactionType.CREATE, """{"id":7,"unread_count":2,"star_count":0,
            "umc":2,"draft_count":0,"subject":"Lunch","snippet":"at noon?","folder_ids":[1],"last_message_received_timestamp":2000,
            "tp":{"from":[{"value":"bob@example.test","name":"Bob"}],"to":[{"value":"alice@example.test"}],"bcc":[]},"utxnid":1,
            "ma":{"m1":${message("m1", 1000, true)},"m2":${message("m2", 2000, true)}}}"""))
        assertEquals(listOf("Lunch", "Lunch"), offMain { listOf("m1", "m2").map { database.getMessageDao().getMessageById(it)!!.subject } })
        assertEquals(2, offMain { database.getThreadDao().getThread(7)!!.unreadCount })

        sync(SyncDelta(2, DeltaObjectType.THREAD, 7, DeltaTransactionType.MODIFY,
            """{"unread_count":1,"umc":1,"utxnid":2,"mu":{"m2":{"u":false}},"md":{"m1":{}}}"""))
        assertNull(offMain { database.getMessageDao().getMessageById("m1") })
        assertEquals(false, offMain { database.getMessageDao().getMessageById("m2")!!.isUnread })
        val thread = offMain { database.getThreadDao().getThread(7)!! }
        assertEquals(1 to 1, thread.unreadCount to thread.uniqueMessageCount)
    }
}
