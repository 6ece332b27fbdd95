/*
 * Reports the duration of an infinite transition as the longer of two values: its longest single
 * iteration, which is 0 with no transitions, and the maxDuration supplier.
 */
package unnamed

import kotlin.math.max

class InfiniteTransitionClock(
    private val animation: InfiniteTransitionAnimation,
    private val maxDuration: () -> Long
) : AnimationClock<InfiniteTransitionAnimation, TransitionData<Any?>> {

    var currentValue: TransitionData<Any?> = TransitionData(0, 0)

    override fun getDuration(): Long = max(getMaxAnimationDuration(), maxDuration())

    override fun getAnimation(): InfiniteTransitionAnimation = animation

    fun <T, V : AnimationVector> getIterationDuration(
        segment: TransitionSegment<T, V>
    ): Long {
        val animSpec = segment.spec as InfiniteRepeatableSpec<T>
        // Reverse mode plays forward and then back, so one iteration counts the duration twice.
        val multiplier = if (animSpec.repeatMode == RepeatMode.Reverse) 2 else 1
        val duration = animSpec.converter.convert(segment.targetValue)
        // For example, delay 100 and duration 300 with Reverse give 100 + 600 = 700 before
        // toClockDuration.
        return (duration.delay.toLong() + duration.duration * multiplier).toClockDuration()
    }

    override fun getMaxAnimationDuration(): Long {
        return (animation.animationObject.transitions.maxOfOrNull {
            getIterationDuration(it)
        } ?: 0L).nonNegative()
    }
}
