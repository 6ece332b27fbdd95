package standin.run

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipData
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.ContactsContract
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.EditText
import android.widget.ListAdapter
import android.widget.TextView
import android.widget.Toolbar
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer

/**
 * The start command's runner (not a test: surefire runs it only under `-Pstart`). It starts the
 * backend stand-in, lets Robolectric boot the app from its manifest, opens the launcher activity,
 * prints the screen as text and then takes commands from standard input, one a line (`help`).
 * It does the device's and the system's part a person needs: the activity stack (results, launch
 * modes, the background), links, the file chooser, the keyboard's action key, the notification shade.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DeviceFilter::class, DeviceSearchManager::class, SystemBackActivity::class, PageWebView::class])
class AppRunner {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * An activity of the task, with who started it for which result. The resumed one has the window's focus, as on a
     * device (a field shows its suggestions only then).
     */
    private class Shown(val controller: ActivityController<out Activity>, val request: Request) {
        val activity: Activity get() = controller.get()
        private var stopped = false
        private var paused = false

        fun pause() {
            if (!paused && !stopped) controller.pause().windowFocusChanged(false)
            paused = true
        }

        fun stop() {
            pause()
            if (!stopped) controller.stop()
            stopped = true
        }

        fun end() {
            stop()
            controller.destroy()
        }

        /**
         * Back in front: a stopped activity restarts (onRestart, onStart), then gets [delivered]
         * (a result, a new intent) before it resumes.
         */
        fun bringBack(delivered: () -> Unit = {}) {
            if (stopped) controller.restart() else pause()
            delivered()
            controller.resume().windowFocusChanged(true)
            stopped = false
            paused = false
        }
    }

    private class Request(val intent: Intent, val code: Int, val caller: Activity?)

    private val stack = ArrayDeque<Shown>()
    private val top: Activity? get() = stack.lastOrNull()?.activity

    /** The task was moved to the background (its activities stopped, not finished). */
    private var background = false

    /** A pending request to the system's file chooser. */
    private var chooser: Request? = null

    /** A pending runtime permission request, which the system shows over the app until it is answered. */
    private var permissionRequest: Request? = null

    /** How often a person denied each permission: after twice the system no longer asks, and denies at once. */
    private val denials = mutableMapOf<String, Int>()

    @Test
    fun run() {
        // The device's address book, which the app reads once it may.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        launch()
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
                    "enter" -> enter(argument)
                    "swipe" -> swipe(argument)
                    "back" -> back()
                    "menu" -> menu(argument)
                    "open" -> open(Intent(Intent.ACTION_VIEW, Uri.parse(argument)).addCategory(Intent.CATEGORY_BROWSABLE), null, -1)
                    "launch" -> launch()
                    "pick" -> pick(words(argument))
                    "permission" -> permission(argument)
                    "notifications" -> notifications().forEachIndexed { i, n -> println("${i + 1}. ${describe(n)}") }
                        .also { if (notifications().isEmpty()) println("no notifications") }
                    "notification" -> notification(argument)
                    "work" -> println("ran ${WorkManager.getInstance(app).runPendingWork()} pieces of work")
                    "push" -> push(argument)
                    "shot" -> shot(argument)
                    "wait" -> settle((argument.toDoubleOrNull() ?: 1.0).times(1000).toLong())
                    else -> println("unknown command; try help")
                }
            } catch (e: Exception) {
                println("failed: $e" + (e.stackTrace.firstOrNull()?.let { " (at $it)" } ?: ""))
            }
            if (command != "help" && command != "notifications") {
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
            followActivities()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        looper.idle()
    }

    /** What the system does between frames: opens started activities, ends finished ones, acts on back presses. */
    private fun followActivities() {
        openStarted()
        top?.let { activity ->
            val shadow = Shadow.extract<SystemBackActivity>(activity)
            if (shadow.backReachedSystem) {
                shadow.backReachedSystem = false
                val root = stack.firstOrNull { !it.activity.isFinishing }?.activity === activity
                if (root && isLauncher(activity)) toBackground() else activity.finish()
            }
        }
        for (shown in stack.toList().filter { it.activity.isFinishing }) {
            val wasTop = shown === stack.last()
            stack.remove(shown)
            val result = { deliverResult(shown.request, shadowOf(shown.activity).resultCode, shadowOf(shown.activity).resultIntent) }
            val below = stack.lastOrNull()?.takeIf { wasTop && !background }
            // As on a device, the finishing one pauses, the one below comes back, and only then the finishing one stops.
            shown.pause()
            below?.bringBack(result)
            shown.end()
            if (below == null) result()
        }
    }

    /**
     * Opens the activities started since the last frame in the order they were started (Robolectric
     * hands out the newest first), as the activities of one start (a notification's home, then its
     * message) open on a device; what each one starts as it opens is opened before the next.
     */
    private fun openStarted() {
        val started = generateSequence { shadowOf(app).nextStartedActivityForResult?.also { shadowOf(app).nextStartedActivity } }.toList()
        for (next in started.asReversed()) {
            open(next.intent, top, next.requestCode)
            openStarted()
        }
    }

    /** A finished activity's result goes to the one that started it for a result, before that one resumes. */
    private fun deliverResult(request: Request, resultCode: Int, data: Intent?) {
        val caller = request.caller ?: return
        if (request.code < 0 || caller.isDestroyed) return
        shadowOf(caller).receiveResult(request.intent, resultCode, data)
    }

    /**
     * Opens the app's activity an intent names, or resolves it through the manifest as the system
     * does (a link opens the activity whose filter takes it); the file chooser waits for `pick`.
     */
    private fun open(intent: Intent, caller: Activity?, requestCode: Int) {
        val request = Request(intent, requestCode, caller)
        val target = (if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) else null) ?: intent
        if (target.action == Intent.ACTION_GET_CONTENT || target.action == Intent.ACTION_OPEN_DOCUMENT) {
            chooser = request
            stack.lastOrNull()?.stop()
            return
        }
        // The system's permission dialog covers the app, which pauses below it, until `permission` answers it.
        if (target.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
            if (permissionsAsked(request).all { (denials[it] ?: 0) >= 2 }) return answerPermission(request, false)
            permissionRequest = request
            stack.lastOrNull()?.pause()
            return
        }
        val component = target.component ?: app.packageManager.queryIntentActivities(target, 0)
            .firstOrNull { it.activityInfo.packageName == app.packageName }?.activityInfo?.let { ComponentName(it.packageName, it.name) }
        // A system screen (another app) has no activity of this app to open.
        if (component == null) return println("not opened (no activity of the app takes it): ${whole(target, chooser = target !== intent)}")
        if (target.component == null) println("the system opens ${component.className} for ${target.action} ${target.dataString.orEmpty()}")
        val info = app.packageManager.getActivityInfo(component, 0)
        background = false
        // Those the flags clear pause now and end once the next one shows, so the app stays in the foreground.
        val cleared = mutableListOf<Shown>()
        if (target.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (stack.isNotEmpty()) cleared += stack.removeLast()
        }
        val existing = stack.lastOrNull { it.activity.componentName == component }
        val singleTop = target.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
        if (existing != null && target.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            while (stack.last() !== existing) cleared += stack.removeLast()
            if (!singleTop) cleared += stack.removeLast()
        }
        cleared.forEach { it.pause() }
        if (singleTop && stack.lastOrNull()?.activity?.componentName == component) {
            stack.last().let { it.bringBack { it.controller.newIntent(Intent(target).setComponent(component)) } }
            cleared.forEach { it.end() }
            return
        }
        // As on a device, the one shown pauses, the new one comes up, and only then the one below stops.
        val previous = stack.lastOrNull()?.also { it.pause() }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, Intent(target).setComponent(component)).create()
        // One that finishes in onCreate goes straight to onDestroy, as on a device.
        if (controller.get().isFinishing) {
            controller.destroy()
            val result = { deliverResult(request, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent) }
            previous?.bringBack(result) ?: result()
            cleared.forEach { it.end() }
            return
        }
        val shown = Shown(controller.start().postCreate(null).resume().visible().windowFocusChanged(true), request)
        previous?.let {
            it.stop()
            // An activity without history is finished once the user leaves it.
            if (it.activity.intent.flags and Intent.FLAG_ACTIVITY_NO_HISTORY != 0 ||
                app.packageManager.getActivityInfo(it.activity.componentName, 0).flags and ActivityInfo.FLAG_NO_HISTORY != 0
            ) it.activity.finish()
        }
        stack.addLast(shown)
        cleared.forEach { it.end() }
    }

    private fun isLauncher(activity: Activity) = launcherIntent().component == activity.componentName

    private fun launcherIntent(): Intent {
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).first().activityInfo
        return Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, launcher.name)
    }

    /** The launcher icon: starts the app, or brings its task back from the background. */
    private fun launch() {
        when {
            stack.isEmpty() -> open(launcherIntent(), null, -1)
            background -> {
                background = false
                stack.last().bringBack()
            }
            else -> println("the app is already shown")
        }
    }

    /** The system moves the task to the background: its activities stop and stay. */
    private fun toBackground() {
        background = true
        stack.last().stop()
    }

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }.distinct()

    /** A shown pop-up (a field's suggestions, a drop-down). */
    private fun popup(): View? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView

    /** The windows a person sees, topmost first: a pop-up, open dialogs, then the top activity. */
    private fun roots(): List<View> =
        if (background || permissionRequest != null) emptyList()
        else listOfNotNull(popup()) + dialogs().reversed().mapNotNull { it.window?.decorView } + listOfNotNull(top?.window?.decorView)

    private fun printScreen() {
        when {
            chooser != null -> println("== the system's file chooser (for ${chooser!!.intent.type ?: "any file"}): pick <file> [file ...], or back")
            background -> println("== the app is in the background (launch brings it back; notifications lists what it posted)")
            permissionRequest != null -> println(
                "== the system asks: allow the app ${permissionsAsked(permissionRequest!!).joinToString(", ") { it.substringAfterLast('.') }}? " +
                    "permission allow, or permission deny",
            )
            else -> {
                println("== ${top?.javaClass?.name ?: "no activity"}")
                top?.window?.decorView?.let { printView(it, 1) }
                dialogs().forEach { dialog ->
                    println("-- dialog (${dialog.javaClass.simpleName}); taps and typing go to the topmost one")
                    dialog.window?.decorView?.let { printView(it, 1) }
                }
                popup()?.let {
                    println("-- pop-up; taps go to it")
                    printView(it, 1)
                }
            }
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
        val tappable = view.isClickable || view.parent is AdapterView<*>
        if (!view.isEnabled && (tappable || view is EditText)) parts += "[disabled]"
        else if (tappable && view !is EditText) parts += "[tap]"
        links(view).forEach { (text, _) -> parts += "link \"$text\"" }
        view.contentDescription?.takeIf { it.isNotBlank() && view !is TextView }?.let { parts += "desc \"$it\"" }
        if (view is WebView) Shadow.extract<PageWebView>(view).editableId()?.let { parts += "[field $it]" }
        if (view is WebView) Shadow.extract<PageWebView>(view).visibleText()?.let { parts += "page \"$it\"" }
        val shown = parts.isNotEmpty()
        if (shown) println("   ".repeat(depth) + view.javaClass.simpleName + " " + parts.joinToString(" "))
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printView(view.getChildAt(i), if (shown) depth + 1 else depth)
        }
    }

    /** The links (ClickableSpans) inside a text, by the text they cover. */
    private fun links(view: View): List<Pair<String, ClickableSpan>> {
        val text = (view as? TextView)?.text as? Spanned ?: return emptyList()
        return text.getSpans(0, text.length, ClickableSpan::class.java).map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() to it }
    }

    /** A generated id (View.generateViewId, e.g. a pager page's frame) has no package byte and no name. */
    private fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /**
     * The shown view of the topmost window (what a person can reach) whose id name, text, hint or
     * description is [target], or a link in a text ([links], when asked): an exact match before one
     * that contains it; then one that can be tapped (a link can) before one inside a tappable parent
     * before any other, a name or text before a hint or description; and of those the one drawn on top.
     */
    private fun find(target: String, links: Boolean = false, accept: (View) -> Boolean = { true }): Pair<View, ClickableSpan?> {
        val views = roots().take(1).flatMap { all(it) }.filter { it.isShown && accept(it) }
        fun names(v: View) = listOfNotNull(idName(v), (v as? TextView)?.text?.toString())
        fun notes(v: View) = listOfNotNull((v as? TextView)?.hint?.toString(), v.contentDescription?.toString())
        fun tappable(v: View) = when {
            v.isClickable || v.parent is AdapterView<*> -> 0
            generateSequence(v.parent as? View) { it.parent as? View }.any { it.isClickable } -> 2
            else -> 4
        }
        for (match in listOf<(String) -> Boolean>({ it.equals(target, ignoreCase = true) }, { it.contains(target, ignoreCase = true) })) {
            val ranked = views.flatMap { v ->
                val link = if (links) links(v).lastOrNull { match(it.first) }?.let { Triple(v, it.second, 0) } else null
                listOfNotNull(
                    when {
                        names(v).any(match) -> Triple(v, null, tappable(v))
                        notes(v).any(match) -> Triple(v, null, tappable(v) + 1)
                        else -> null
                    },
                    link,
                )
            }
            val best = ranked.minOfOrNull { it.third } ?: continue
            return ranked.last { it.third == best }.let { it.first to it.second }
        }
        throw IllegalArgumentException("nothing shown is called \"$target\"")
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /**
     * An intent for another app in full, where its own text hides a link's path and a chooser's extras: its
     * action, whole link and type, and the subject and text it hands on ([chooser]: offered through the system's chooser).
     */
    private fun whole(intent: Intent, chooser: Boolean): String = listOfNotNull(
        "chooser for".takeIf { chooser }, intent.action, intent.dataString, intent.type,
        intent.getCharSequenceExtra(Intent.EXTRA_SUBJECT)?.let { "subject=\"$it\"" },
        intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.let { "text=\"$it\"" },
    ).joinToString(" ")

    private fun tap(argument: String) {
        // "<text> in <id>" looks only inside that view, where one text is shown twice (a button and a tab).
        val id = argument.substringAfterLast(" in ")
        val target = argument.substringBeforeLast(" in ").takeIf { it != argument && runCatching { idName(find(id).first) }.getOrNull() == id } ?: argument
        val within = id.takeIf { target != argument }
        val (view, link) = find(target, links = true) { v -> within == null || generateSequence(v) { it.parent as? View }.any { idName(it) == within } }
        if (link != null) return link.onClick(view)
        // The touch goes to the nearest view up the tree that takes it: one that can be tapped, or a row of a list
        // (a dialog's choices, a pop-up menu's items), which is picked through its list, as a touch on it would;
        // a row that can be tapped itself (its own click listener) takes the touch, and the list never sees it.
        val touched = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is AdapterView<*> || it.isClickable }
            ?: throw IllegalStateException("\"$target\" can't be tapped")
        val list = touched.parent as? AdapterView<*>
        val position = list?.getPositionForView(touched) ?: -1
        // A finger can't use a disabled view or menu item.
        check(touched.isEnabled && (list?.adapter as? ListAdapter)?.isEnabled(position) != false) { "\"$target\" is disabled" }
        if (list != null && !touched.isClickable) {
            list.performItemClick(touched, position, 0)
            return
        }
        // Pressed while it is clicked, as under a finger (a check box of an invitation answers only then).
        touched.run { isPressed = true; performClick(); isPressed = false }
    }

    private fun type(argument: String) {
        val (target, text) = argument.split('=', limit = 2).also { require(it.size == 2) { "use: type <field>=<text>" } }
        // A web page's editable part (the composer's body) is a field by its element's id.
        val page = roots().take(1).flatMap { all(it) }.filterIsInstance<WebView>()
            .map { Shadow.extract<PageWebView>(it) }.firstOrNull { target.isNotBlank() && it.editableId() == target.trim() }
        if (page != null) return page.type(text)
        val field = if (target.isBlank()) focused() else field(target.trim())
        field.requestFocus()
        typeInto(field, text)
    }

    /** A field by its id name, hint or text, or by its label (a view that is [View.getLabelFor] it, as a Compose TextField's label is). */
    private fun field(target: String): EditText {
        val view = find(target) { it is EditText || labelledField(it) != null }.first
        return view as? EditText ?: labelledField(view)!!
    }

    private fun focused(): EditText = roots().firstOrNull()?.findFocus() as? EditText ?: throw IllegalStateException("no field has the focus")

    /** The keyboard's action key (search, send, done, ...) on the focused field, or on a named one. */
    private fun enter(target: String) {
        val field = if (target.isBlank()) focused() else field(target)
        val action = field.imeOptions and EditorInfo.IME_MASK_ACTION
        if (action == EditorInfo.IME_ACTION_UNSPECIFIED || action == EditorInfo.IME_ACTION_NONE) {
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        } else field.onEditorAction(action)
    }

    /** `swipe <row> left|right`: a finger drags the list row that shows [target] sideways across the list. */
    private fun swipe(argument: String) {
        val direction = argument.substringAfterLast(' ').lowercase()
        require(direction == "left" || direction == "right") { "use: swipe <row> left|right" }
        var row: View = find(argument.substringBeforeLast(' ').trim()).first
        while (row.parent !is RecyclerView) row = row.parent as? View ?: throw IllegalArgumentException("\"$argument\" is not in a list")
        val list = row.parent as RecyclerView
        val y = row.top + row.height / 2f
        val (from, to) = if (direction == "left") list.width * 0.9f to list.width * 0.05f else list.width * 0.1f to list.width * 0.95f
        val time = SystemClock.uptimeMillis()
        val steps = 8
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0))
        for (i in 1..steps) list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / steps, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, to, y, 0))
    }

    private fun back() {
        val dialog = dialogs().lastOrNull()
        when {
            chooser != null -> answerChooser(Activity.RESULT_CANCELED, null)
            permissionRequest != null -> answerPermission(permissionRequest!!, false)
            background -> println("the app is in the background")
            dialog != null -> dialog.onBackPressed()
            top is ComponentActivity -> (top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            else -> top?.onBackPressed()
        }
    }

    /** `pick <file> [file ...]`: the file chooser gives back files of this machine. */
    private fun pick(paths: List<String>) {
        val request = checkNotNull(chooser) { "no file chooser is open" }
        require(paths.isNotEmpty()) { "use: pick <file> [file ...]" }
        val uris = paths.map { File(it).absoluteFile.also { f -> require(f.isFile) { "no file $f" } }.let(Uri::fromFile) }
        val multiple = request.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        require(multiple || uris.size == 1) { "this chooser takes one file" }
        val data = Intent().setData(uris.first()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (multiple) data.clipData = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        answerChooser(Activity.RESULT_OK, data)
    }

    private fun answerChooser(resultCode: Int, data: Intent?) {
        val request = chooser!!
        chooser = null
        stack.lastOrNull()?.bringBack { deliverResult(request, resultCode, data) }
    }

    private fun permissionsAsked(request: Request): Array<out String> =
        request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()

    /** `permission allow|deny`: a person answers the system's permission dialog. */
    private fun permission(answer: String) {
        val request = checkNotNull(permissionRequest) { "no permission request is shown" }
        require(answer == "allow" || answer == "deny") { "use: permission allow|deny" }
        answerPermission(request, answer == "allow")
    }

    /** The system grants or denies what [request] asked for and hands the app its answer, as a result of the dialog. */
    private fun answerPermission(request: Request, allow: Boolean) {
        permissionRequest = null
        val permissions = permissionsAsked(request)
        if (allow) shadowOf(app).grantPermissions(*permissions)
        else permissions.forEach {
            denials[it] = (denials[it] ?: 0) + 1
            // Once denied, the app may say why it asks before asking again; denied twice, it is not asked again.
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, denials[it] == 1)
        }
        val results = IntArray(permissions.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        val data = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)
        val shown = stack.lastOrNull()?.takeIf { it.activity === request.caller && !background }
        shown?.bringBack { deliverResult(request, Activity.RESULT_OK, data) } ?: deliverResult(request, Activity.RESULT_OK, data)
    }

    private fun menu(title: String) {
        val activity = checkNotNull(top) { "no activity" }
        // A hidden or disabled item can't be picked; said so when no other item of that title can.
        var refused: String? = null
        fun pickable(item: MenuItem): Boolean {
            if (!item.title?.toString().equals(title, ignoreCase = true)) return false
            if (!item.isVisible || !item.isEnabled) refused = "menu item \"$title\" is ${if (item.isVisible) "disabled" else "hidden"}"
            return item.isVisible && item.isEnabled
        }
        val toolbars = roots().take(1).flatMap { all(it) }.filterIsInstance<Toolbar>().filter { it.isShown }
        for (toolbar in toolbars) {
            val menu = toolbar.menu
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (pickable(item)) {
                    menu.performIdentifierAction(item.itemId, 0)
                    return
                }
            }
        }
        val options = shadowOf(activity).optionsMenu ?: throw IllegalArgumentException(refused ?: "no menu shown")
        for (i in 0 until options.size()) {
            val item = options.getItem(i)
            if (pickable(item)) {
                activity.onOptionsItemSelected(item)
                return
            }
        }
        throw IllegalArgumentException(refused ?: "no menu item \"$title\"")
    }

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications.map { it.notification }

    private fun describe(n: Notification): String {
        val extras = n.extras
        val actions = n.actions.orEmpty().joinToString(", ") { it.title.toString() }
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)
        val text = extras.getCharSequence(Notification.EXTRA_TEXT)
        return (if (title == null && text == null) "(no title or text; group ${n.group})" else "\"${title ?: ""}\": \"${text ?: ""}\"") +
            if (actions.isEmpty()) "" else " [actions: $actions]"
    }

    /**
     * `notification <number|title> [action]`: taps a notification in the shade, or one of its
     * actions, by sending its PendingIntent; a tapped notification that cancels itself goes away.
     */
    private fun notification(argument: String) {
        val manager = app.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).activeNotifications
        val words = words(argument)
        require(words.isNotEmpty()) { "use: notification <number|title> [action]" }
        // The longest run of first words that is a notification's number or title names it; the rest is the action.
        val (shown, actionTitle) = (words.size downTo 1).firstNotNullOfOrNull { n ->
            val name = words.take(n).joinToString(" ")
            (name.toIntOrNull()?.let { posted.getOrNull(it - 1) }
                ?: posted.lastOrNull { it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().equals(name, true) })
                ?.let { it to words.drop(n).joinToString(" ") }
        } ?: throw IllegalArgumentException("no notification \"$argument\"")
        val notification = shown.notification
        if (actionTitle.isNotEmpty()) {
            val action = notification.actions.orEmpty().firstOrNull { it.title.toString().equals(actionTitle, true) }
                ?: throw IllegalArgumentException("no action \"$actionTitle\"")
            action.actionIntent.send()
        } else {
            checkNotNull(notification.contentIntent) { "the notification does nothing when tapped" }.send()
            if (notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(shown.tag, shown.id)
        }
    }

    /**
     * `push key=value ...`: hands a push message to the app's messaging service, as the FCM client
     * does (on its own thread). A value may be quoted ('a b') or be JSON ({"a": "b c"}).
     */
    private fun push(argument: String) {
        val data = words(argument).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
        val service = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0
        ).first().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(service) as Class<FirebaseMessagingService>
        Robolectric.setupService(type).deliver(RemoteMessage.Builder("runner").setData(data).build())
    }

    /** Splits a line into words; quotes ('a b', "a b") hold spaces, and so do brackets ({...}, [...]), which stay. */
    private fun words(line: String): List<String> {
        val words = mutableListOf<String>()
        var word: StringBuilder? = null
        var quote: Char? = null
        var depth = 0
        var escaped = false
        for (c in line) {
            if (word == null) {
                if (c.isWhitespace()) continue
                word = StringBuilder()
            }
            when {
                quote != null -> {
                    if (depth > 0 || c != quote) word.append(c)
                    when {
                        escaped -> escaped = false
                        c == '\\' && depth > 0 -> escaped = true
                        c == quote -> quote = null
                    }
                }
                c == '\'' || c == '"' -> quote = c.also { if (depth > 0) word.append(c) }
                c == '{' || c == '[' -> depth++.also { word.append(c) }
                c == '}' || c == ']' -> depth = (depth - 1).coerceAtLeast(0).also { word.append(c) }
                c.isWhitespace() && depth == 0 -> words += word.toString().also { word = null }
                else -> word.append(c)
            }
        }
        word?.let { words += it.toString() }
        return words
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
            tap <id|text>          tap a shown view by id name, text, hint or description (a tappable one first, the topmost
                                   of those), or a link in a text by its text; `tap <text> in <id>` looks inside that view only
            type <field>=<text>    type text into a shown field, found by id name, hint, text or label, or into a page's
                                   editable part by its id ([field editor]: the composer's body)
            enter [field]          press the keyboard's action key (search, send, done) on the focused field or a named one
            swipe <row> left|right swipe the list row that shows that text
            back                   press back (closes an open dialog first; on home the app goes to the background)
            menu <title>           pick a menu item of the shown toolbar or the activity's options menu
            open <url>             open a link as the system does when it is tapped outside the app
            launch                 tap the app's launcher icon (starts it, or brings it back from the background)
            pick <file> [file ...] answer the open system file chooser with files of this machine
            permission allow|deny  answer the system's permission request (back denies too)
            notifications          list the app's notifications (title, text, actions)
            notification <n|title> [action]   tap a notification (by number or title), or one of its actions
            work                   run the app's pending background work now
            push key=value ...     deliver a push message with that data to the app's messaging service
                                   (key='a b' for spaces; JSON as it is: payload={"mailId": 1})
            shot [file.png]        save a picture of the screen
            wait [seconds]         let the app run a while
            screen                 print the screen again
            quit                   leave
        """.trimIndent()
    }
}
