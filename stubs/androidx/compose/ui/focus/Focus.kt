// Stand-in for androidx.compose.ui.focus (FocusRequester, FocusState, FocusManager, FocusProperties and their
// modifiers), the members the app calls. Focus is Android view focus.
package androidx.compose.ui.focus

import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.FocusChangedMod
import androidx.compose.ui.platform.FocusableMod
import androidx.compose.ui.platform.FocusRequesterMod

/** Moves focus to the view it is attached to with [focusRequester] (or the first focusable view inside it). */
class FocusRequester {
    internal var view: View? = null

    fun requestFocus() {
        view?.requestFocus()
    }
}

interface FocusState {
    val isFocused: Boolean
    val hasFocus: Boolean
}

interface FocusManager {
    fun clearFocus(force: Boolean = false)
}

interface FocusProperties {
    var canFocus: Boolean
}

fun Modifier.focusRequester(focusRequester: FocusRequester): Modifier = this then FocusRequesterMod(focusRequester)

fun Modifier.onFocusChanged(onFocusChanged: (FocusState) -> Unit): Modifier = this then FocusChangedMod(onFocusChanged)

fun Modifier.focusProperties(scope: FocusProperties.() -> Unit): Modifier {
    val properties = object : FocusProperties {
        override var canFocus = true
    }
    properties.scope()
    return if (properties.canFocus) this else this then FocusableMod(false)
}
