/*
 * Builds an Offset from the wrapped event's x and y.
 */
package unnamed

fun DragEventWrapper.positionInRoot(): Offset {
    return Offset(event.x, event.y)
}
