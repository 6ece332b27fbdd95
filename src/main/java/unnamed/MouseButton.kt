/*
 * Lists the three mouse buttons: left, middle and right.
 */
package unnamed

enum class MouseButton {
    Left,
    Middle,
    Right
}
