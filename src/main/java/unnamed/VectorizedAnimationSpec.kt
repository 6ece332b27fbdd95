package unnamed

/**
 * [VectorizedAnimationSpec] interface defines how an [AnimationVector] should change over time.
 */
interface VectorizedAnimationSpec<V : AnimationVector> {

    /**
     * Calculates the value of the animation at the given `playTimeNanos` for the given
     * [initialValue] and [initialVelocity].
     */
    fun getValueFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V

    /**
     * Calculates the velocity of the animation at the given point in time ([playTimeNanos])
     * for the given [initialValue] and [initialVelocity] of the object to animate.
     */
    fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V

    /**
     * Scales the animation's running time; it is not described further here.
     */
    val durationScale: Float

    /**
     * Calculates the duration (in nanoseconds) of the animation.
     */
    fun getDurationNanos(initialValue: V, initialVelocity: V): Long

    /**
     * Returns a vector of the same type V as the inputs.
     */
    fun getEndVelocity(initialValue: V, initialVelocity: V): V
}
