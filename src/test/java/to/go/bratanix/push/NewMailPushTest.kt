package to.go.bratanix.push

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import email.titan.app.R
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import to.go.bratanix.HomeActivity
import to.go.bratanix.StandInBackend
import to.go.bratanix.newMailPayload
import to.go.bratanix.signInAsAlice
import to.go.bratanix.waitFor
import to.go.bratanix.views
import unnamed.FolderType
import unnamed.LoginRequest
import unnamed.injector

/**
 * A NEW_EMAIL push reaches the app's messaging service, which hands it to the signed-in mailbox's
 * PushHandler; PushNotifier posts the new-mail notification, and its Archive action's broadcast
 * (NotificationBroadcastReceiver) cancels it and archives the thread through the thread actions and
 * the task queue on the backend. Signed in as LoginViewModel does, with home shown once and left.
 */
@RunWith(RobolectricTestRunner::class)
class NewMailPushTest {
    @get:Rule val server = StandInBackend()

    @Test
    fun newMailPushShowsANotificationWhoseArchiveActionArchivesTheThread() {
        val app = RuntimeEnvironment.getApplication()
        val graph = app.injector().repository
        val email = "alice@example.test"
        // Fetches the address's region components, logs in with alice's password through their
        // label repository, and registers the session with the sessions manager, so later lookups
        // by session.mailId find this mailbox.
        val region = graph.regionComponentRepository().fetchRegionComponents(email).blockingGet()
        val session = region.labelRepository.login(LoginRequest(email, "alice-pass-1")).blockingFirst()
        graph.sessionsManager.createMailSession(email, session, region.dataModuleHolder)
        // Home opens after sign-in and stores the mailbox's folders; then the app goes to the background.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The !! fails at once if createMailSession did not register the session under this
        // mailId.
        val folders = graph.sessionsManager.getMailSession(session.mailId)!!.getDatabase().getFolderDao()
        // The folder query runs on its own thread and is joined before stored is read, so the
        // query never runs on the main thread and the join makes the written value visible; it
        // waits for the ARCHIVE folder that the Archive action below targets.
        waitFor { var stored = false; thread { stored = folders.getFolderByType(FolderType.ARCHIVE) != null }.join(); stored }
        // The activity is paused and stopped but not destroyed, so the same controller can start
        // and resume it later.
        home.pause().stop()

        // single fails unless exactly one INBOX message has this subject, which pins the message
        // the payload is built from.
        val lunch = server.state.messagesIn(email, "INBOX").single { it.subject == "Lunch on Friday?" }
        val payload = newMailPayload(session.mailId, lunch)
        Robolectric.setupService(FlockMailFirebaseMessagingService::class.java)
            .deliver(RemoteMessage.Builder("test").setData(mapOf("type" to "NEW_EMAIL", "payload" to payload.toString())).build())

        val manager = app.getSystemService(NotificationManager::class.java)
        val notifications = shadowOf(manager)
        // The posted notification is found by this tag, the thread id and mid joined by an
        // underscore: thread 7 with mid m1 gives 7_m1.
        val tag = "${lunch.threadId}_${lunch.mid}"
        // The message is handled on the messaging thread, as FCM delivers it.
        waitFor { notifications.activeNotifications.any { it.tag == tag } }
        // The sender's name is expected as the title and the subject as the text, read through the
        // standard extras keys; the channel must also be registered with the manager.
        val posted = notifications.activeNotifications.single { it.tag == tag }.notification
        assertEquals("Bob Baker", posted.extras.getString("android.title"))
        assertEquals("Lunch on Friday?", posted.extras.getCharSequence("android.text").toString())
        assertNotNull(manager.getNotificationChannel(posted.channelId))

        // Archive is tapped in the shade while the app is away; the task queue drains once the app
        // is back, after more than the 10 s that restart its drain.
        posted.actions.single { it.title.toString() == "ARCHIVE" }.actionIntent.send()
        // Waiting for the notification to disappear confirms the receiver has run before the 11 s
        // wait starts.
        waitFor { notifications.activeNotifications.none { it.tag == tag } }
        // 11 s is more than the 10 s the drain needs and less than waitFor's 20 s limit, so this
        // wait cannot time out.
        val back = System.currentTimeMillis() + 11_000
        waitFor { System.currentTimeMillis() > back }
        home.start().resume()
        waitFor { server.state.messagesIn(email, "ARCHIVE").any { it.threadId == lunch.threadId } }
    }

    @Test
    fun thePushTokenReachesTheServerAfterSignInAndAgainWhenFirebaseMakesANewOne() {
        signInAsAlice()
        val alice = server.state.requireSession(server.state.login("alice@example.test", "alice-pass-1")["session"].asString).account
        // Task.getResult throws if the Firebase token task has not completed yet.
        val token = RuntimeEnvironment.getApplication().injector().repository.mailFirebaseMessaging().token.result
        // This two-argument waitFor is the imported helper, not the class's own; the token is
        // expected under the mail key.
        waitFor("the token on the server") { alice.pushTokens["mail"] == token }
        // onNewToken is called directly, as Firebase does when it rotates the token; adding -2
        // ensures the new token differs from the old one.
        Robolectric.setupService(FlockMailFirebaseMessagingService::class.java).onNewToken("$token-2")
        waitFor("the new token on the server") { alice.pushTokens["mail"] == "$token-2" }
    }

    @Test
    fun readReceiptAndLinkTrackingPushesWithNoScreenOpenPostTheirNotifications() {
        // The home screen runs its whole lifecycle down to destroy, so both pushes arrive with no
        // activity open.
        Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup().pause().stop().destroy()
        val mailId = RuntimeEnvironment.getApplication().injector().repository.sessionsManager.getMailId("alice@example.test")
        val report = server.state.messagesIn("alice@example.test", "SENT").single { it.subject == "Re: Quarterly report" }
        // The read-receipt payload: readBy is itself a JSON object serialized to a string, and
        // tcts is the current time in milliseconds as a string.
        val payload = JsonObject().apply {
            addProperty("mailId", mailId)
            addProperty("threadId", report.threadId)
            addProperty("mhid", report.messageHeaderId)
            addProperty("mid", report.mid)
            addProperty("readBy", JsonObject().apply { addProperty("name", "Carol Cole"); addProperty("email", "carol@example.test") }.toString())
            addProperty("subject", report.subject)
            addProperty("snippet", report.snippet)
            addProperty("tcts", System.currentTimeMillis().toString())
        }
        // The link-click payload names carol as the contact and the tracked URL that the expected
        // title ends with.
        val click = JsonObject().apply {
            addProperty("mailId", mailId)
            addProperty("mid", report.threadId.toString())
            addProperty("subject", report.subject)
            addProperty("originalSubject", report.subject)
            addProperty("body", report.snippet)
            addProperty("from", "alice@example.test")
            addProperty("contactEmail", "carol@example.test")
            addProperty("trackedItem", "https://example.test/report")
        }
        // Both messages go through one service instance, read receipt first.
        val service = Robolectric.setupService(FlockMailFirebaseMessagingService::class.java)
        service.deliver(RemoteMessage.Builder("test").setData(mapOf("type" to "READ_RECEIPT", "payload" to payload.toString())).build())
        service.deliver(RemoteMessage.Builder("test").setData(mapOf("type" to "LINK_TRACKING", "payload" to click.toString())).build())
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // A lambda, so each poll re-reads the active notifications; a title may be null, which is
        // why endsWith below is called null-safely.
        val titles = { notifications.activeNotifications.map { it.notification.extras.getString("android.title") } }
        // alice is on the free plan: the reader is not named.
        waitFor("the read receipt's notification") { "Someone opened your mail" in titles() }
        // Only the end of the title is matched, the part after the clicker's name.
        waitFor("the link click's notification") { titles().any { it?.endsWith(" clicked https://example.test/report") == true } }
    }

    @Test
    fun mailSentToAliceShowsInHerInboxAfterThePushAndTheBackgroundWork() {
        val app = RuntimeEnvironment.getApplication()
        // signInAsAlice returns the intent home is started with.
        val home = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup()
        val list = home.get().findViewById<View>(R.id.threadList)
        // Only TextViews that are shown count, so a subject appears only once it is displayed on
        // screen.
        fun subjects() = list.views().mapNotNull { (it as? TextView)?.takeIf { v -> v.isShown }?.text?.toString() }
        // Confirms the list is loaded before home leaves the foreground, so the new subject later
        // can only come from the push.
        waitFor { "Lunch on Friday?" in subjects() }
        home.pause().stop()

        // carol writes to alice; the server pushes the new mail to alice's device.
        val carol = server.state.requireSession(server.state.login("carol@example.test", "carol-pass-1")["session"].asString)
        server.state.send(carol, JsonObject().apply {
            addProperty("subject", "Dinner on Saturday")
            addProperty("body", "Would you like to come for dinner?")
            add("to", JsonArray().apply { add(JsonObject().apply { addProperty("value", "alice@example.test") }) })
        })
        val dinner = server.state.messagesIn("alice@example.test", "INBOX").single { it.subject == "Dinner on Saturday" }
        val payload = JsonObject().apply {
            addProperty("mailId", server.state.login("alice@example.test", "alice-pass-1")["mail_id"].asLong)
            addProperty("threadId", dinner.threadId)
            addProperty("utxnid", dinner.txnId)
            addProperty("mid", dinner.mid)
            addProperty("subject", dinner.subject)
        }
        Robolectric.setupService(FlockMailFirebaseMessagingService::class.java)
            .deliver(RemoteMessage.Builder("test").setData(mapOf("type" to "NEW_EMAIL", "payload" to payload.toString())).build())
        // Runs the work the push enqueued before home comes back, so the list can show the new
        // thread.
        WorkManager.getInstance(app).runPendingWork()

        home.start().resume()
        waitFor { "Dinner on Saturday" in subjects() }
    }

    /** Runs the main looper until [done] holds, letting the app's background work finish. */
    private fun waitFor(done: () -> Boolean) {
        // Unlike the imported helper, this one throws IllegalStateException with "timed out" after
        // 20 s; each round idles the main looper, then sleeps 20 ms so background threads can post
        // back.
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
