package unnamed

import android.view.View

/**
 * Places a tooltip under the toolbar item it points at: centred on the item (whose left edge is at
 * [itemX] and whose width is [itemWidth], in the root's coordinates), kept inside the root.
 */
object TooltipPlacer {
    fun place(root: View, tooltip: View, itemX: Int, itemWidth: Int) {
        // Sizes are known only after layout; placing runs once both views are laid out.
        tooltip.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                tooltip.removeOnLayoutChangeListener(this)
                val centred = itemX + itemWidth / 2 - tooltip.width / 2
                val maxX = (root.width - tooltip.width).coerceAtLeast(0)
                tooltip.x = centred.coerceIn(0, maxX).toFloat()
            }
        })
        tooltip.requestLayout()
    }
}
