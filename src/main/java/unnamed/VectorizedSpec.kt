package unnamed

/**
 * This defines an animation that interpolates between two vector data points based on play time.
 */
internal interface VectorizedSpec<V : AnimationVector> {
    /**
     * Whether or not the spec represents an infinite animation.
     */
    val isInfinite: Boolean

    /**
     * Gets the value from the current play time, with given start and end values, and start velocity.
     */
    fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V

    /**
     * Gets the velocity from the current play time, with given start and end values, and start velocity.
     */
    fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V

    /**
     * Gets the end velocity with given start and end values, and start velocity.
     */
    fun getEndVelocity(initialValue: V, targetValue: V, initialVelocity: V): V

    /**
     * Gets the animation duration with given start and end values, and start velocity.
     */
    fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long
}
