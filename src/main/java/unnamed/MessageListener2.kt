/*
 * Declares a single callback, onPlaced, that receives LayoutCoordinates.
 */
package unnamed

interface MessageListener2 : androidx.compose.ui.d.b {
    fun onPlaced(coordinates: LayoutCoordinates)
}
