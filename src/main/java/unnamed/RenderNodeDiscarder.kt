/*
 * Releases the display list a RenderNode has recorded through its discardDisplayList method.
 */
package unnamed

import android.view.RenderNode

object RenderNodeDiscarder {
    fun discard(renderNode: RenderNode) {
        renderNode.discardDisplayList()
    }
}
