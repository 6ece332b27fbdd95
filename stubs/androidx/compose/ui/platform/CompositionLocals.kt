// Stand-in for the Android composition locals of androidx.compose.ui.platform (LocalContext, LocalView,
// LocalLifecycleOwner, LocalSoftwareKeyboardController, LocalFocusManager) and SoftwareKeyboardController.
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.LifecycleOwner

val LocalContext: ProvidableCompositionLocal<Context> = staticCompositionLocalOf { noLocal("LocalContext") }

val LocalView: ProvidableCompositionLocal<View> = staticCompositionLocalOf { noLocal("LocalView") }

val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = staticCompositionLocalOf { noLocal("LocalLifecycleOwner") }

val LocalSoftwareKeyboardController: ProvidableCompositionLocal<SoftwareKeyboardController?> = compositionLocalOf { null }

val LocalFocusManager: ProvidableCompositionLocal<FocusManager> = staticCompositionLocalOf { noLocal("LocalFocusManager") }

private fun noLocal(name: String): Nothing = error("CompositionLocal $name not present")

interface SoftwareKeyboardController {
    fun show()

    fun hide()
}

/** Shows and hides the input method for the window of [view]. */
internal class ViewKeyboardController(private val view: View) : SoftwareKeyboardController {
    private val inputMethods get() = view.context.getSystemService(InputMethodManager::class.java)

    override fun show() {
        (view.findFocus() ?: view).let { inputMethods?.showSoftInput(it, 0) }
    }

    override fun hide() {
        inputMethods?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/** Clears the focus held anywhere in the window of [view]. */
internal class ViewFocusManager(private val view: View) : FocusManager {
    /**
     * The force argument is ignored here, so the focused view of the window is always cleared;
     * Compose uses force to clear focus even where a focused item would hold on to it.
     */
    override fun clearFocus(force: Boolean) {
        view.rootView.findFocus()?.clearFocus()
    }
}
