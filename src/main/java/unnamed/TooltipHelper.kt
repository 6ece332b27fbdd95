package unnamed

import android.view.View

/** Places a tooltip's arrow under the item the tooltip is about. */
object TooltipHelper {
    /**
     * Moves [arrow] along [root] so that it points at the middle of the item that starts at screen
     * x [itemX] and is [itemWidth] wide, once [root] is laid out.
     */
    fun position(root: View, arrow: View, itemX: Int, itemWidth: Int) {
        root.post {
            val rootLocation = IntArray(2).also { root.getLocationOnScreen(it) }
            arrow.translationX = (itemX + itemWidth / 2 - rootLocation[0] - arrow.left - arrow.width / 2).toFloat()
        }
    }
}
