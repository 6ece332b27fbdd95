package unnamed

// Hands this node's coordinates and a bounds provider to its parent; without explicit bounds
// the provider falls back to the node's full size while its coordinates are attached.
suspend fun UiNode.refreshIfNeeded(bounds: Bounds? = null) {
    if (!node.isAttached) {
        return
    }

    val layoutCoordinates = requireCoordinates(this)
    val parent = toBringIntoViewParent(this)
        ?: return

    // Because the provider is a lambda, attachment is checked each time it runs. Explicit bounds
    // are returned even after detach.
    parent.trackChildBounds(
        layoutCoordinates,
        { bounds ?: layoutCoordinates.takeIf { it.isAttached }?.let { toRect(toSize(it.size)) } },
    )
}
