/*
 * The device's and the system's part for the start runner (AppRunner installs these, and so does
 * StartCommandTest, which drives it; a test that needs one names it): what Robolectric's own shadows leave
 * out where a person would see the difference, and the device's address book.
 */
package standin.run

import android.app.Activity
import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Email
import android.util.Base64
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.EditText
import android.widget.Filter
import java.io.File
import java.net.InetAddress
import java.net.URL
import java.util.WeakHashMap
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import org.mozilla.javascript.Context
import org.mozilla.javascript.Function
import org.mozilla.javascript.NativeJSON
import org.mozilla.javascript.RhinoException
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.WrapFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowWebView

/**
 * Types [text] into [field] as a keyboard does: it takes the place of what the field held, and the cursor ends after
 * it while the field hears of the change, so a field that completes what is typed (AutoCompleteTextView) filters on it.
 */
fun typeInto(field: EditText, text: String) {
    field.text.clear()
    field.setSelection(0)
    field.text.insert(0, text)
}

/** The field that [view] labels, or that a view around it labels (View.labelFor, as a Compose TextField's label does). */
fun labelledField(view: View): EditText? = generateSequence(view) { it.parent as? View }.firstNotNullOfOrNull { label ->
    label.labelFor.takeIf { it != View.NO_ID }?.let { label.rootView.findViewById<View>(it) as? EditText }
}

/**
 * The framework's own Filter (in place of Robolectric's, which filters on the calling thread and hands performFiltering
 * the field's text as it is): performFiltering runs on its worker thread and gets the text as a String copy.
 */
@Implements(Filter::class)
class DeviceFilter

/** The system's search service: an activity's searchable info comes from its `android.app.searchable` meta-data. */
@Implements(SearchManager::class)
class DeviceSearchManager {
    @Implementation
    protected fun getSearchableInfo(component: ComponentName?): SearchableInfo? {
        val app = RuntimeEnvironment.getApplication()
        val info = runCatching { app.packageManager.getActivityInfo(component ?: return null, PackageManager.GET_META_DATA) }.getOrNull()
        return info?.let { SearchableInfo.getActivityMetaData(app, it, 0) }
    }
}

/**
 * The device's contacts provider: a few people with an email address each, as the app reads them (the
 * email rows changed after a time, `... > ?`; those whose address or name is like a term, `... LIKE ?`;
 * their count, the "_count" column), oldest change first.
 */
class DeviceContacts : ContentProvider() {
    private val people = listOf(
        Triple("Dave Device", "dave@device.test", 1_000L),
        Triple("Hana Hill", "hana@device.test", 2_000L),
        Triple("Ivan Ibsen", "ivan@device.test", 3_000L),
    ).mapIndexed { i, (name, email, updated) ->
        mapOf(Email._ID to i + 1L, Email.DISPLAY_NAME to name, Email.ADDRESS to email, Email.CONTACT_LAST_UPDATED_TIMESTAMP to updated)
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val rows = people.filter { row ->
            when {
                selection == null -> true
                selection.endsWith("> ?") -> row.getValue(Email.CONTACT_LAST_UPDATED_TIMESTAMP) as Long > args!![0].toLong()
                else -> args!![0].trim('%').let { term -> listOf(Email.ADDRESS, Email.DISPLAY_NAME).any { (row[it] as String).contains(term, true) } }
            }
        }
        val columns = projection ?: arrayOf()
        return MatrixCursor(columns).apply {
            if (columns.toList() == listOf("_count")) addRow(arrayOf(rows.size)) else rows.forEach { row -> addRow(columns.map { row[it] }.toTypedArray()) }
        }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/**
 * A back press that no callback of the app took reaches the system, which finishes the activity, or
 * moves the task to the background when it is the root launcher activity (Android 12 on). The
 * runner reads [backReachedSystem] and does that, as it knows the task.
 */
@Implements(Activity::class)
class SystemBackActivity : ShadowActivity() {
    var backReachedSystem = false

    @Implementation
    override fun onBackPressed() {
        backReachedSystem = true
    }
}

/**
 * A WebView that loads what it is given: an asset, a file, HTML, or a page of this machine (no other
 * host is reached). The page's scripts, `javascript:` URLs and evaluateJavascript run in Rhino on a
 * small DOM over jsoup (with the app's JavaScript interfaces), and the client is told onPageStarted
 * and onPageFinished, as a device's WebView does. [visibleText] is what a person reads on the page.
 */
@Implements(WebView::class)
class PageWebView : ShadowWebView() {
    @RealObject
    private lateinit var view: WebView
    private val interfaces = LinkedHashMap<String, Any>()
    private var page: Page? = null
    private val main = Handler(Looper.getMainLooper())

    /** The text shown on the loaded page, or null before a page has loaded. */
    fun visibleText(): String? = page?.text()

    /** The id of the page's editable part (`contenteditable`), which takes typing as a field does; null when it has none. */
    fun editableId(): String? = page?.editable()?.id()

    /** Types [text] into the page's editable part, as [Page.type] does. */
    fun type(text: String) = checkNotNull(page) { "no page is loaded" }.type(text)

    @Implementation
    override fun loadUrl(url: String) = loadUrl(url, null)

    @Implementation
    override fun loadUrl(url: String, headers: Map<String, String>?) {
        if (url.startsWith("javascript:")) {
            // As any URL, it loses its tabs and line breaks first (the URL standard).
            main.post { page().run(Uri.decode(url.removePrefix("javascript:").replace(Regex("[\t\n\r]"), ""))) }
            return
        }
        super.loadUrl(url, headers)
        val html = fetch(url)
        main.post { open(url, html ?: "<p>($url can't be reached from this machine)</p>") }
    }

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        main.post { open(baseUrl ?: "about:blank", data.orEmpty()) }
    }

    @Implementation
    override fun loadData(data: String?, mimeType: String?, encoding: String?) {
        super.loadData(data, mimeType, encoding)
        val html = if (encoding == "base64") String(Base64.decode(data.orEmpty(), Base64.DEFAULT)) else Uri.decode(data.orEmpty())
        main.post { open("data:${mimeType ?: "text/html"},", html) }
    }

    @Implementation
    override fun evaluateJavascript(script: String?, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        main.post { page().run(script.orEmpty()).let { callback?.onReceiveValue(it) } }
    }

    @Implementation
    override fun addJavascriptInterface(obj: Any, name: String) {
        super.addJavascriptInterface(obj, name)
        interfaces[name] = obj
    }

    private fun page(): Page = page ?: Page("", interfaces).also { page = it }

    private fun open(url: String, html: String) {
        page = Page(html, interfaces)
        webViewClient?.onPageStarted(view, url, null)
        webChromeClient?.onProgressChanged(view, 100)
        webViewClient?.onPageFinished(view, url)
    }

    private fun fetch(url: String): String? {
        val uri = Uri.parse(url)
        return runCatching {
            when {
                url == "about:blank" -> ""
                url.startsWith(ASSETS) -> RuntimeEnvironment.getApplication().assets.open(url.removePrefix(ASSETS).substringBefore('?'))
                    .bufferedReader().use { it.readText() }
                uri.scheme == "file" -> File(uri.path.orEmpty()).readText()
                (uri.scheme == "http" || uri.scheme == "https") && InetAddress.getByName(uri.host).isLoopbackAddress ->
                    URL(url).openConnection().apply { connectTimeout = 2000; readTimeout = 5000 }.getInputStream().bufferedReader().use { it.readText() }
                else -> null
            }
        }.getOrNull()
    }

    private companion object {
        const val ASSETS = "file:///android_asset/"
    }
}

/** A loaded page: its document and the script scope that sees it. */
private class Page(html: String, interfaces: Map<String, Any>) {
    private val doc = Jsoup.parse(html)
    private val scope: ScriptableObject = within { cx ->
        cx.initStandardObjects().also { scope ->
            ScriptableObject.putProperty(scope, "document", Context.javaToJS(Dom.Document(doc), scope))
            ScriptableObject.putProperty(scope, "__host", Context.javaToJS(Dom, scope))
            interfaces.forEach { (name, obj) -> ScriptableObject.putProperty(scope, name, Context.javaToJS(obj, scope)) }
            cx.evaluateString(scope, PRELUDE, "prelude", 1, null)
        }
    }

    init {
        doc.select("script:not([src])").forEach { run(it.data()) }
    }

    fun text(): String = doc.body().text()

    /** The editable part of the page (contenteditable), where typing goes. */
    fun editable(): Element? = doc.body().selectFirst("[contenteditable]:not([contenteditable=false])")

    /** What the last [type] put in, which the next one replaces. */
    private var typed: TextNode? = null

    /**
     * Types [text] where a tap on an editable part puts the caret, at its start, before what the page put there
     * (a signature, a quoted mail); what was typed before is replaced. The page hears an `input` event, as from a keyboard.
     */
    fun type(text: String) {
        val editable = checkNotNull(editable()) { "the page has no editable part" }
        typed?.takeIf { it.parent() != null }?.remove()
        typed = TextNode(text).also { editable.prependChild(it) }
        within { cx ->
            Dom.dispatch(cx, editable, cx.newObject(scope, "Event", arrayOf("input")))
        }
    }

    /** Runs [script] and gives its value as JSON, as evaluateJavascript does ("null" when there is none or it fails). */
    fun run(script: String): String = within { cx ->
        try {
            val value = cx.evaluateString(scope, script, "page", 1, null)
            (NativeJSON.stringify(cx, scope, value, null, null) as? String) ?: "null"
        } catch (e: RhinoException) {
            println("(a script of the page failed: ${e.message})")
            "null"
        }
    }

    private fun <T> within(block: (Context) -> T): T {
        val cx = Context.enter()
        try {
            cx.optimizationLevel = -1
            cx.languageVersion = Context.VERSION_ES6
            cx.wrapFactory = WRAP
            return block(cx)
        } finally {
            Context.exit()
        }
    }

    companion object {
        /** Java strings, numbers and booleans reach scripts as JavaScript values. */
        val WRAP = WrapFactory().apply { isJavaPrimitiveWrap = false }
        const val PRELUDE = "var window = this, self = this;" +
            "var console = { log: function () {}, warn: function () {}, error: function () {} };" +
            "function atob(s) { return String(__host.atob(String(s))); }" +
            "function btoa(s) { return String(__host.btoa(String(s))); }" +
            "function Event(type) { this.type = type; }"
    }
}

/** The few DOM members page scripts use, over jsoup (a property `x` is a getX/setX pair, as Rhino reads Java beans). */
object Dom {
    /** The event listeners the page's scripts added, by element. */
    private val listeners = WeakHashMap<Element, MutableList<Pair<String, Function>>>()

    /** Calls the listeners of [el] for the [event]'s type, as the element's own (no bubbling). */
    fun dispatch(cx: Context, el: Element, event: Scriptable) {
        val type = ScriptableObject.getProperty(event, "type")?.toString()
        listeners[el].orEmpty().filter { it.first == type }.forEach { (_, listener) ->
            listener.call(cx, ScriptableObject.getTopLevelScope(listener), listener, arrayOf(event))
        }
    }

    fun atob(s: String): String = String(java.util.Base64.getMimeDecoder().decode(s), Charsets.ISO_8859_1)

    fun btoa(s: String): String = java.util.Base64.getEncoder().encodeToString(s.toByteArray(Charsets.ISO_8859_1))

    open class Node(protected val el: Element) {
        fun getElementsByTagName(tag: String): Array<Node> = el.getElementsByTag(tag).map(::Node).toTypedArray()
        fun querySelector(css: String): Node? = el.selectFirst(css)?.let(::Node)
        fun querySelectorAll(css: String): Array<Node> = el.select(css).map(::Node).toTypedArray()
        fun getAttribute(name: String): String? = if (el.hasAttr(name)) el.attr(name) else null
        fun setAttribute(name: String, value: String) { el.attr(name, value) }
        fun addEventListener(type: String, listener: Any?) {
            if (listener is Function) listeners.getOrPut(el) { mutableListOf() } += type to listener
        }
        fun dispatchEvent(event: Any?): Boolean {
            dispatch(Context.getCurrentContext(), el, event as Scriptable)
            return true
        }
        fun getInnerHTML(): String = el.html()
        fun setInnerHTML(html: String) { el.html(html) }
        fun getTextContent(): String = el.wholeText()
        fun setTextContent(text: String) { el.text(text) }
        fun getInnerText(): String = el.text()
        fun getId(): String = el.id()
        fun getTagName(): String = el.tagName().uppercase()
        fun getSrc(): String = el.attr("src")
        fun setSrc(src: String) { el.attr("src", src) }
    }

    class Document(private val doc: org.jsoup.nodes.Document) : Node(doc) {
        fun getElementById(id: String): Node? = doc.getElementById(id)?.let(::Node)
        fun getBody(): Node = Node(doc.body())
        fun getDocumentElement(): Node = Node(doc.child(0))
        fun getTitle(): String = doc.title()
        /** What the site tab tells its page when the tab is left or shown again. */
        private var hidden = false
        fun getIsProgrammaticallyHidden(): Boolean = hidden
        fun setIsProgrammaticallyHidden(value: Boolean) { hidden = value }
    }
}
