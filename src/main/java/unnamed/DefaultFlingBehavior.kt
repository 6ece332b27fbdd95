/*
 * Performs a fling by running a decay animation from zero and scrolling by each frame's change in
 * value. It stops once the scroll leaves more than half a pixel of a step unconsumed. It returns
 * the velocity left when the animation ends, and frameCount records how many frames the latest
 * fling ran.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.math.abs

class DefaultFlingBehavior(
    var flingDecay: DecayAnimationSpec<Float>,
    private val motionDurationScale: MotionDurationScale = androidx.compose.foundation.gestures.d.e(),
) : FlingBehavior {

    var frameCount = 0

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        frameCount = 0

        return withContext(motionDurationScale) {
            // Speeds of 1 or less skip the animation and are returned unchanged.
            if (abs(initialVelocity) > 1f) {
                var lastValue = 0f
                val animationState =
                    AnimationState(
                        initialValue = 0f,
                        initialVelocity = initialVelocity,
                    )
                var latestMomentum = initialVelocity
                try {
                    animationState.animateDecay(flingDecay) {
                        // The animated value is the total distance so far, so values 0, 12 and 20
                        // give steps of 12 and 8.
                        val delta = value - lastValue
                        val consumed = scrollBy(delta)
                        lastValue = value
                        latestMomentum = velocity
                        // avoid rounding errors and stop if anything is unconsumed
                        if (abs(delta - consumed) > 0.5f) this.cancelAnimation()
                        frameCount++
                    }
                } catch (exception: CancellationException) {
                    latestMomentum = animationState.velocity
                }
                latestMomentum
            } else {
                initialVelocity
            }
        }
    }
}
