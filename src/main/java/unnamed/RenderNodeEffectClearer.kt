/*
 * Clears a RenderNode's render effect by setting it to null.
 */
package unnamed

import android.graphics.RenderNode

object RenderNodeEffectClearer {
    fun clearRenderEffect(node: RenderNode, effect: RenderEffectHolder) {
        node.setRenderEffect(null)
    }
}
