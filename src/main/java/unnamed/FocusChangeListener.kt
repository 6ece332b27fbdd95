/*
 * A delegatable node that is told each time its focus state changes.
 */
package unnamed

interface FocusChangeListener : DelegatableNode {
    fun onFocusStateChanged(focusState: androidx.compose.ui.focus.i)
}
