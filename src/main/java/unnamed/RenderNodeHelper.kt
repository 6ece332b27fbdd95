/*
 * Extension that removes any render effect from a RenderNode by setting it to null.
 */
package unnamed

import android.graphics.RenderNode

object RenderNodeHelper {
    fun RenderNode.clearRenderEffect(renderEffectApi33: RenderEffect) {
        setRenderEffect(null)
    }
}
