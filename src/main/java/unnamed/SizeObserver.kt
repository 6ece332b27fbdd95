package unnamed

import androidx.compose.ui.Modifier

/**
 * A modifier element that is told when the size changes; the size arrives as one Long.
 */
interface SizeObserver : Modifier.Element {
    // Called with the element's new size.
    fun onSizeChanged(size: Long)
}
