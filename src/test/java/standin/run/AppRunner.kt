package standin.run

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import android.widget.Toolbar
import androidx.activity.ComponentActivity
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer

/**
 * The start command's runner (not a test: surefire runs it only under `-Pstart`). It starts the
 * backend stand-in, lets Robolectric boot the app from its manifest, opens the launcher activity,
 * prints the screen as text and then takes commands from standard input, one a line (`help`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val top: Activity? get() = stack.lastOrNull()?.get()

    @Test
    fun run() {
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).first().activityInfo
        open(Intent(Intent.ACTION_MAIN).setClassName(app, launcher.name))
        settle()
        printScreen()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val (command, argument) = line.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" }.trim() }
            try {
                when (command) {
                    "quit", "exit" -> return
                    "help" -> println(HELP)
                    "screen" -> {}
                    "tap" -> tap(argument)
                    "type" -> type(argument)
                    "back" -> back()
                    "menu" -> menu(argument)
                    "work" -> println("ran ${WorkManager.getInstance(app).runPendingWork()} pieces of work")
                    "push" -> push(argument)
                    "shot" -> shot(argument)
                    "wait" -> settle((argument.toDoubleOrNull() ?: 1.0).times(1000).toLong())
                    else -> println("unknown command; try help")
                }
            } catch (e: Exception) {
                println("failed: $e")
            }
            if (command != "help") {
                settle()
                printScreen()
            }
        }
    }

    /** Lets the main looper and the app's background threads run for [millis] of wall time. */
    private fun settle(millis: Long = 1500) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + millis
        do {
            looper.idleFor(Duration.ofMillis(50))
            followStartedActivities()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        looper.idle()
    }

    private fun followStartedActivities() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            open(intent)
        }
        while (stack.isNotEmpty() && top!!.isFinishing) {
            stack.removeLast().pause().stop().destroy()
            stack.lastOrNull()?.start()?.resume()
        }
    }

    private fun open(intent: Intent) {
        // A system screen (e.g. the permission request) has no activity of this app to open.
        if (intent.component == null) return println("not opened: $intent")
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (stack.isNotEmpty()) stack.removeLast().pause().stop().destroy()
        }
        stack.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).create()
        // One that finishes in onCreate goes straight to onDestroy, as on a device.
        if (controller.get().isFinishing) controller.destroy().also { stack.lastOrNull()?.start()?.resume() }
        else stack.addLast(controller.start().postCreate(null).resume().visible())
    }

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }.distinct()

    /** The windows a person sees, topmost first: open dialogs, then the top activity. */
    private fun roots(): List<View> = dialogs().reversed().mapNotNull { it.window?.decorView } + listOfNotNull(top?.window?.decorView)

    private fun printScreen() {
        val activity = top
        println("== ${activity?.javaClass?.name ?: "no activity"}")
        top?.window?.decorView?.let { printView(it, 1) }
        dialogs().forEach { dialog ->
            println("-- dialog (${dialog.javaClass.simpleName}); taps and typing go to the topmost one")
            dialog.window?.decorView?.let { printView(it, 1) }
        }
        ShadowToast.getTextOfLatestToast()?.let { println("   toast: \"$it\"") }
    }

    private fun printView(view: View, depth: Int) {
        if (!view.isShown) return
        val parts = mutableListOf<String>()
        idName(view)?.let { parts += "#$it" }
        if (view is TextView && view.text.isNotBlank()) parts += "\"${view.text}\""
        if (view is EditText) {
            parts += "[field]"
            view.hint?.takeIf { it.isNotBlank() }?.let { parts += "hint \"$it\"" }
        }
        if (view is Checkable) parts += if (view.isChecked) "[on]" else "[off]"
        if (view is WebView) shadowOf(view).lastLoadedUrl?.let { parts += "page \"$it\"" }
        if (view.isClickable && view !is EditText) parts += "[tap]"
        view.contentDescription?.takeIf { it.isNotBlank() && view !is TextView }?.let { parts += "desc \"$it\"" }
        val shown = parts.isNotEmpty()
        if (shown) println("   ".repeat(depth) + view.javaClass.simpleName + " " + parts.joinToString(" "))
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printView(view.getChildAt(i), if (shown) depth + 1 else depth)
        }
    }

    /** A generated id (View.generateViewId, e.g. a pager page's frame) has no package byte and no name. */
    private fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /**
     * The shown view of the topmost window (what a person can reach) whose id name, text, hint or
     * description is [target]: an exact match first, then one that contains it.
     */
    private fun find(target: String, accept: (View) -> Boolean = { true }): View {
        val views = roots().take(1).flatMap { all(it) }.filter { it.isShown && accept(it) }
        fun labels(v: View) = listOfNotNull(idName(v), (v as? TextView)?.text?.toString(), (v as? TextView)?.hint?.toString(), v.contentDescription?.toString())
        return views.firstOrNull { v -> labels(v).any { it.equals(target, ignoreCase = true) } }
            ?: views.firstOrNull { v -> labels(v).any { it.contains(target, ignoreCase = true) } }
            ?: throw IllegalArgumentException("nothing shown is called \"$target\"")
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun tap(target: String) {
        var view: View? = find(target)
        // A row of a list (a dialog's choices) is picked through its list, as a touch on it would.
        (view?.parent as? AdapterView<*>)?.let { list -> list.performItemClick(view, list.getPositionForView(view), 0); return }
        while (view != null && !view.isClickable) view = view.parent as? View
        // Pressed while it is clicked, as under a finger (a check box of an invitation answers only then).
        checkNotNull(view) { "\"$target\" can't be tapped" }.run { isPressed = true; performClick(); isPressed = false }
    }

    private fun type(argument: String) {
        val (target, text) = argument.split('=', limit = 2).also { require(it.size == 2) { "use: type <field>=<text>" } }
        val field = find(target.trim()) { it is EditText } as EditText
        field.requestFocus()
        field.setText(text)
    }

    private fun back() {
        val dialog = dialogs().lastOrNull()
        when {
            dialog != null -> dialog.onBackPressed()
            top is ComponentActivity -> (top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            else -> top?.onBackPressed()
        }
    }

    private fun menu(title: String) {
        val activity = checkNotNull(top) { "no activity" }
        val toolbars = roots().take(1).flatMap { all(it) }.filterIsInstance<Toolbar>().filter { it.isShown }
        for (toolbar in toolbars) {
            val menu = toolbar.menu
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (item.title?.toString().equals(title, ignoreCase = true)) {
                    menu.performIdentifierAction(item.itemId, 0)
                    return
                }
            }
        }
        val options = shadowOf(activity).optionsMenu ?: throw IllegalArgumentException("no menu shown")
        for (i in 0 until options.size()) {
            val item = options.getItem(i)
            if (item.title?.toString().equals(title, ignoreCase = true)) {
                activity.onOptionsItemSelected(item)
                return
            }
        }
        throw IllegalArgumentException("no menu item \"$title\"")
    }

    /** `push key=value key=value ...`: hands a push message to the app's messaging service. */
    private fun push(argument: String) {
        val data = argument.split(' ').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
        val service = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0
        ).first().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(service) as Class<FirebaseMessagingService>
        Robolectric.setupService(type).deliver(RemoteMessage.Builder("runner").setData(data).build())
    }

    private fun shot(path: String) {
        val root = checkNotNull(roots().lastOrNull()) { "nothing shown" }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in roots().reversed()) {
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        val file = File(path.ifBlank { "screen.png" })
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    companion object {
        private var backend: BackendServer? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val server = BackendServer().start()
            System.setProperty("backend.url", server.url)
            // The referral SDK's own servers (MobileInitializer, the widget) are the stand-in's too.
            System.setProperty("cello.apiUrl", "${server.url}/cello-api")
            System.setProperty("cello.webUrl", "${server.url}/cello-widget/")
            backend = server
            println("backend stand-in at ${server.url}")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.stop()
        }

        private val HELP = """
            tap <id|text>          tap a shown view (or its nearest tappable parent) by id name, text, hint or description
            type <field>=<text>    type text into a shown field, found by id name, hint or text
            back                   press back (closes an open dialog first)
            menu <title>           pick a menu item of the shown toolbar or the activity's options menu
            work                   run the app's pending background work now
            push key=value ...     deliver a push message with that data to the app's messaging service
            shot [file.png]        save a picture of the screen
            wait [seconds]         let the app run a while
            screen                 print the screen again
            quit                   leave
        """.trimIndent()
    }
}
