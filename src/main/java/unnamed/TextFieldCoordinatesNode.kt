/*
 * Modifier node that keeps its latest layout coordinates and, while tracking is on, forwards them
 * to the nearest ParentCoordinatesNode ancestor. Turning tracking off, or being positioned while
 * detached, sends null to that ancestor instead. onPositioned stores the coordinates even when
 * tracking is off, so turning tracking on later can send the last known ones at once.
 */
package unnamed

class TextFieldCoordinatesNode : androidx.compose.ui.d.c(),
    ModifierNode,
    LayoutAwareNode {
    private var coordinates: LayoutCoordinates? = null
    private var trackingEnabled = false

    fun findParentCoordinatesNode(): ParentCoordinatesNode? =
        if (I1())
            findNearestAncestor(ParentCoordinatesNode) as? ParentCoordinatesNode
        else null

    fun propagateCoordinates() {
        coordinates?.let { coordinates ->
            if (!coordinates.isAttached) return // if there is no attached tree bail out
            findParentCoordinatesNode()?.onCoordinatesChanged(coordinates)
        }
    }

    fun setTrackingEnabled(enabled: Boolean) {
        if (enabled == trackingEnabled) return
        if (!enabled) {
            // Tracking turned off, remove coordinates.
            findParentCoordinatesNode()?.onCoordinatesChanged(null)
        } else {
            propagateCoordinates()
        }
        trackingEnabled = enabled
    }

    override val G1: Boolean = false

    override fun onPositioned(coordinates: LayoutCoordinates) {
        this.coordinates = coordinates
        if (!trackingEnabled) return
        if (coordinates.isAttached) {
            propagateCoordinates()
        } else {
            findParentCoordinatesNode()?.onCoordinatesChanged(null)
        }
    }

    override fun traverseKey(): Any = TextFieldCoordinatesNode

    companion object
}
