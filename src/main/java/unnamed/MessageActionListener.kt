package unnamed

import androidx.compose.ui.Modifier

/**
 * As a Modifier element, it can be placed in a composable's modifier chain.
 */
interface MessageActionListener : Modifier.Element {

    /**
     * Receives the layout coordinates of the element.
     */
    fun onAction(action: LayoutCoordinates)
}
