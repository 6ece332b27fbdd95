package to.go.bratanix

import android.content.Intent
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import standin.backend.MessageRecord
import to.go.bratanix.account.alternateEmail.AlternateEmailActivity
import to.go.bratanix.login.LoginActivity
import unnamed.ApiEndpoints

/** The backend stand-in of one test (`@get:Rule val server = StandInBackend()`): started with the test, the app pointed at it, stopped after it. */
class StandInBackend : ExternalResource() {
    private val server = BackendServer().start().also { System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, it.url) }
    val state get() = server.state
    val url get() = server.url

    override fun after() {
        System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }
}

/** Runs the main looper until [done] holds, letting background work (network, database) finish. */
fun waitFor(what: String, millis: Long = 20_000, done: () -> Boolean) {
    val until = System.currentTimeMillis() + millis
    while (!done()) {
        check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** This view and every view under it, depth first. */
fun View.views(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

/** The texts of the shown text views under this view, in tree order. */
fun View.shownTexts(): List<String> = views().filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

/** Taps the first shown [text] under [root] as a finger does: the nearest view up the tree with a click listener takes it. */
fun tap(root: View, text: String) {
    val view = root.views().first { it.isShown && (it as? TextView)?.text?.toString() == text }
    generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}

/** Alice signs in on the sign-in screen (address, Next, password, Sign in); gives the intent that opens home. */
fun signInAsAlice(millis: Long = 20_000, toRecoveryPrompt: Boolean = false): Intent =
    signInAs("alice@example.test", "alice-pass-1", millis, toRecoveryPrompt)

/**
 * A seed account without a second factor signs in, as [signInAsAlice]. The first sign-in of one without a recovery
 * address asks for one first, which is skipped unless [toRecoveryPrompt] (then the prompt's intent is given).
 */
fun signInAs(email: String, password: String, millis: Long = 20_000, toRecoveryPrompt: Boolean = false): Intent {
    val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
    val login = screen.get()
    login.findViewById<TextView>(R.id.email_field)!!.text = email
    login.findViewById<View>(R.id.submit_button)!!.performClick()
    val passwordField = login.findViewById<TextView>(R.id.extra_field)!!
    waitFor("the password step", millis) { passwordField.visibility == View.VISIBLE }
    passwordField.text = password
    login.findViewById<View>(R.id.submit_button)!!.performClick()
    var next: Intent? = null
    waitFor("home to be opened", millis) { shadowOf(login).nextStartedActivity?.also { next = it } != null }
    // The sign-in screen has finished: it goes, as on a device, so only home keeps the app in the foreground.
    screen.pause().stop().destroy()
    if (toRecoveryPrompt || next!!.component?.className != AlternateEmailActivity::class.java.name) return next!!
    val prompt = Robolectric.buildActivity(AlternateEmailActivity::class.java, next).setup()
    prompt.get().findViewById<View>(R.id.skip_button)!!.performClick()
    return shadowOf(prompt.get()).nextStartedActivity.also { prompt.pause().stop().destroy() }
}

/** Opens home's drawer and taps its item called [name], scrolling the drawer's list to it as a person would. */
fun pickInDrawer(home: HomeActivity, name: String) {
    home.window.decorView.views().first { it is ImageButton && it.isShown }.performClick()
    val drawer = home.findViewById<RecyclerView>(R.id.folderList)!!
    fun row() = drawer.views().firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == name }
    var position = 0
    waitFor("\"$name\" in the drawer", 60_000) {
        row() != null || false.also { drawer.scrollToPosition(position++ % (drawer.adapter!!.itemCount + 1)) }
    }
    generateSequence(row()) { it.parent as? View }.first { it.isClickable }.performClick()
}

/** The payload of the NEW_EMAIL push the server sends mailbox [mailId] for [message]: its thread, sender, subject and snippet. */
fun newMailPayload(mailId: Long, message: MessageRecord): JsonObject = JsonObject().apply {
    addProperty("mailId", mailId)
    addProperty("threadId", message.threadId)
    addProperty("utxnid", message.txnId)
    addProperty("mid", message.mid)
    addProperty("ifrom", JsonArray().apply {
        add(JsonObject().apply { addProperty("value", message.from.email); addProperty("name", message.from.name) })
    }.toString())
    addProperty("subject", message.subject)
    addProperty("snippet", message.snippet)
}
