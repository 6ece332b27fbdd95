// Stand-in for the Pendo SDK (sdk.pendo.io:pendoIO): called members only.
package sdk.pendo.io.util

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import unnamed.CaptureResult

object ViewHierarchyCollector {
    /** The shown views under [rootViews]; with [withText], a text view's text too. Null for no roots. */
    @JvmStatic
    fun collect(rootViews: Set<View>, withText: Boolean): CaptureResult? {
        if (rootViews.isEmpty()) return null
        val lines = mutableListOf<String>()
        val location = IntArray(2)
        fun visit(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            view.getLocationOnScreen(location)
            val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = if (withText && view is TextView) " \"${view.text}\"" else ""
            lines.add("${"  ".repeat(depth)}${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""} " +
                "[${location[0]},${location[1]} ${view.width}x${view.height}]$text")
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) visit(view.getChildAt(i), depth + 1)
            }
        }
        rootViews.forEach { visit(it, 0) }
        return CaptureResult(lines)
    }
}
