/*
 * A focus node that holds a canFocus flag; on focus-state changes it reads the node's focus state
 * and passes on whether its mode differs from nonFocusable.
 */
package unnamed

class FocusPropertiesNode : androidx.compose.ui.d.c(), ContentMarker,
    FocusChangeListener {
    @JvmField
    var canFocus = false

    private fun focusState(): FocusState2 {
        return FocusNodeUtils.read(this, FocusModifierKeys.focusStateKey())
    }

    override fun G1(): Boolean = canFocus

    override fun onFocusStateChanged(properties: androidx.compose.ui.focus.i) {
        properties.k(!FocusMode.matches(focusState().mode(), FocusMode.Companion.nonFocusable()))
    }
}
