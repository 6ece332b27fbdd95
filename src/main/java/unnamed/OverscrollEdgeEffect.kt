/*
 * An EdgeEffect that also adds up pull deltas reported through accumulatePull. Once their absolute
 * total passes one dp in pixels, it calls onRelease. Every override resets the total to zero
 * before delegating to the platform effect.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.abs

class OverscrollEdgeEffect(context: Context) : EdgeEffect(context) {

    var pullDistance = 0f
    /**
     * One dp converted with the context's density, for example 3 px at density 3.
     */
    val maxDistance = with(Density(context)) { 1.dp.toPx() }

    fun accumulatePull(deltaY: Float) {
        pullDistance += deltaY
        if (abs(pullDistance) > maxDistance) {
            // The override of onRelease also resets pullDistance to zero.
            onRelease()
        }
    }

    override fun onAbsorb(velocity: Int) {
        pullDistance = 0f
        super.onAbsorb(velocity)
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance, displacement)
    }

    override fun onRelease() {
        pullDistance = 0f
        super.onRelease()
    }

    override fun onPull(deltaDistance: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance)
    }

}
