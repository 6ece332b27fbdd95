package standin.run

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import to.go.bratanix.StandInBackend
import to.go.bratanix.newMailPayload
import to.go.bratanix.waitFor

/**
 * Jobs as a person tries them from the start command (README "Start"): the runner takes the typed
 * commands and prints each screen, which these read. The runner does the device's part that the jobs
 * meet: the activities of a notification's tap, the system's permission dialog, the device's contacts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceFilter::class, DeviceSearchManager::class, SystemBackActivity::class, PageWebView::class])
class StartCommandTest {
    @get:Rule val server = StandInBackend()

    /** alice signs in (skipping the recovery address) and lets the app post notifications, which home asks for. */
    private val signIn = arrayOf(
        "type email_field=alice@example.test", "tap Next", "type extra_field=alice-pass-1", "tap submit_button", "wait 3",
        "tap skip_button", "permission allow",
    )

    /** Runs the start command on [commands]; gives the screen printed after each (the first as the app starts). */
    private fun start(vararg commands: String): List<String> {
        val printed = ByteArrayOutputStream()
        val (input, output) = System.`in` to System.out
        System.setIn(ByteArrayInputStream(commands.joinToString("\n").toByteArray()))
        System.setOut(PrintStream(printed, true))
        try {
            AppRunner().run()
        } finally {
            System.setIn(input)
            System.setOut(output)
        }
        // A prompt comes before each command is read, and once more before the end of the commands.
        return printed.toString().split(Regex("(?m)^> ")).dropLast(1)
    }

    private fun assertShows(screen: String, vararg texts: String) =
        texts.forEach { assertTrue("\"$it\" not on the screen:\n$screen", it in screen) }

    @Test
    fun aNewMailNotificationOpensTheMessageAndItsReplyTheComposerWithTheReply() {
        val lunch = server.state.messagesIn("alice@example.test", "INBOX").single { it.subject == "Lunch on Friday?" }
        val payload = newMailPayload(server.state.login("alice@example.test", "alice-pass-1")["mail_id"].asLong, lunch)
        // The app is in the background (back from home) when the mail comes; its notification is tapped, and, back in
        // the background, the Reply of the notification of the same mail.
        val push = "push type=NEW_EMAIL payload=$payload"
        val screens = start(
            *signIn, "back", push, "wait 2", "notification Bob Baker", "back", "back", push, "wait 2", "notification Bob Baker REPLY",
        )
        assertShows(screens[signIn.size + 4], "== to.go.bratanix.MessageActivity", "are you free for lunch on Friday")
        assertShows(screens.last(), "== to.go.bratanix.ComposerActivity", "\"Re: Lunch on Friday?\" [field]", "bob@example.test")
    }

    @Test
    fun contactsTheAppIsAllowedToReadFromTheComposersBannerReachTheServer() {
        val screens = start(
            *signIn, "tap Compose", "back", "tap Import contacts to find addresses faster", "permission allow",
            // Once the app has been in the background a while, its work sends the device's contacts up.
            "back", "back", "wait 12", "work",
        )
        assertShows(screens[signIn.size + 3], "== the system asks: allow the app READ_CONTACTS?")
        assertShows(screens[signIn.size + 4], "== to.go.bratanix.ComposerActivity")
        // What contacts/sync gives the app from now on.
        waitFor("the device's contacts on the server") {
            server.state.contactEmails("alice@example.test").containsAll(listOf("dave@device.test", "hana@device.test", "ivan@device.test"))
        }
    }
}
