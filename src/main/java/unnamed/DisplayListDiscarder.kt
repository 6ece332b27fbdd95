/*
 * Forwards a RenderNode to its discardDisplayList call through one stateless singleton.
 */
package unnamed

import android.view.RenderNode

internal object DisplayListDiscarder {
    fun discardDisplayList(renderNode: RenderNode) {
        renderNode.discardDisplayList()
    }
}
