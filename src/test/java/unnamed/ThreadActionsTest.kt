/*
 * Runs a BackendServer for each test and checks that a move to Archive and a read-state change,
 * given together to BatchTaskHandler.batch, come back as one BatchRequestTask. Running that task
 * through QueueApi must change the server's own state. signIn starts the server, points the
 * backend URL system property at it, logs in as alice and builds the handler over a Retrofit
 * client that sends her session. stopBackend must run after every test: it restores the property
 * and stops the server.
 */
package unnamed

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendServer
import to.go.lorronia.service.tasks.TaskDeserializerImpl

/**
 * Thread actions queued on the device reach the server together: the task queue's batch handler
 * (BatchTaskHandler) puts them into one request of QueueApi, each under its stored type name
 * (TaskDeserializerImpl), and the backend stand-in applies them in order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThreadActionsTest {
    private lateinit var server: BackendServer
    /**
     * Holds what System.setProperty returned, which is the earlier value or null. stopBackend uses
     * it to put that value back, or to clear the property when there was none.
     */
    private var previousBackendUrl: String? = null
    private lateinit var handler: BatchTaskHandler
    private lateinit var token: String

    @Before
    fun signIn() {
        server = BackendServer().start()
        previousBackendUrl = System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, server.url)
        val session = server.state.login("alice@example.test", "alice-pass-1")
        // The same session value is kept for requireSession, which reads the folder list straight
        // from the server state.
        token = session["session"].asString
        // Every QueueApi call made by the handler carries the session value as its Authorization
        // header.
        val client = HttpClients.interceptedClient.newBuilder()
            .addInterceptor(HeaderInterceptor(mapOf("Authorization" to session["session"].asString)))
            .build()
        val api = RetrofitFactory.createRetrofit(session["base_url"].asString, client).create(QueueApi::class.java)
        handler = BatchTaskHandler(api, TaskDeserializerImpl())
    }

    @After
    fun stopBackend() {
        previousBackendUrl?.let { System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, it) }
            ?: System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }

    /**
     * Reads alice's messages of one folder type from the server state rather than through the API,
     * so the assertions see what the server applied.
     */
    private fun inFolder(type: String) = server.state.messagesIn("alice@example.test", type)

    @Test
    fun anArchiveAndAReadChangeGoAsOneBatchAndAreApplied() {
        // single throws unless exactly one INBOX message has this subject, so the server's data
        // must hold each subject once.
        val lunch = inFolder("INBOX").single { it.subject == "Lunch on Friday?" }
        val photos = inFolder("INBOX").single { it.subject == "Photos from the weekend" }
        // The Archive id is looked up in the server's folder list rather than written into the
        // test, so the Folder given to the move task matches the server.
        val archiveId = server.state.folders(server.state.requireSession(token)).getAsJsonArray("folders")
            .map { it.asJsonObject }.single { it["type"].asString == "ARCHIVE" }["id"].asInt

        val batch = handler.batch(listOf(
            MoveThreadTask(listOf(ThreadInfo(lunch.threadId, 0L)), Folder(archiveId, "Archive", FolderType.ARCHIVE), FolderType.INBOX),
            UpdateThreadReadStateTask(listOf(ThreadInfo(photos.threadId, 0L)), true),
        ))
        assertTrue("batchable tasks are sent together", batch is BatchRequestTask)
        // blockingGet waits for the batched request to finish before the folders are checked.
        assertEquals(Result.Empty, handler.createResult(batch as BatchRequestTask).blockingGet())

        assertTrue(inFolder("ARCHIVE").any { it.subject == "Lunch on Friday?" })
        assertTrue(inFolder("INBOX").none { it.subject == "Lunch on Friday?" })
        assertTrue(inFolder("INBOX").single { it.subject == "Photos from the weekend" }.unread)
    }
}
