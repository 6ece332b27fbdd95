/*
 * Checks whether a root-relative position lies within a node's laid-out bounds, and hands drag
 * events to a target as an entry followed by a move. The internal entry points delegate to
 * helpers. traverseDescendants runs the block on the node first and goes on to its descendants
 * only when the block returns ContinueTraversal.
 */
package unnamed

internal fun isPositionInside(target: HitTestable, position: Offset): Boolean {
    return isPositionWithinBounds(target, position)
}

internal fun dispatchEvent(target: EventDispatcher, event: DragEventWrapper) {
    dispatchToNodes(target, event)
}

private fun dispatchToNodes(target: EventDispatcher, event: DragEventWrapper) {
    // Deliver the event as an entry immediately followed by a move.
    target.onEntered(event)
    target.onMoved(event)
}

internal inline fun <T : ModifierNode> forEachNode(node: T, noinline block: (T) -> TraversalResult) {
    traverseDescendants(node, block)
}

/**
 * A detached node or detached coordinates give false. The edges are inclusive: with top-left (10,
 * 20) and size 30x40, the point (40, 60) counts as inside.
 */
internal fun isPositionWithinBounds(target: HitTestable, position: Offset): Boolean {
    if (!target.node.isAttached) return false
    val coordinates = requireLayoutNode(target).coordinates
    if (!coordinates.isAttached) return false

    val size = coordinates.size
    val width = size.width.toFloat()
    val height = size.height.toFloat()
    val boundsTopLeft = positionInRoot(coordinates)
    val left = boundsTopLeft.x
    val top = boundsTopLeft.y
    val right = left + width
    val bottom = top + height

    return position.x in left..right && position.y in top..bottom
}

inline fun <T : ModifierNode> traverseDescendants(node: T, noinline block: (T) -> TraversalResult) {
    // The node itself is visited first; its descendants only when it asks to continue.
    if (block(node) != TraversalResult.ContinueTraversal) return
    visitDescendants(node, block)
}
