/*
 * Contract for an element that can be asked to move focus in an integer direction, getting a
 * Boolean back, and can be told whether it is focused.
 */
package unnamed

interface FocusTarget {
    fun moveFocus(focusDirection: Int): Boolean
    fun setFocused(focused: Boolean)
}
