/*
 * Wraps another spec so that its vectorized form starts after a fixed delay in nanoseconds, by
 * vectorizing the wrapped spec and handing the result to StartDelayVectorizedSpec.
 */
package unnamed

class DelayedAnimationSpec<T>(
    animationSpec: ValueConverter<T>,
    private val startDelayNanos: Long,
) : ValueConverter<T> {
    private val animationSpec = animationSpec

    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedSpec<V> {
        val delegateVectorizedAnimationSpec = animationSpec.vectorize(converter)
        return StartDelayVectorizedSpec(delegateVectorizedAnimationSpec, startDelayNanos)
    }

    /**
     * Equal only when both the delay and the wrapped spec match, the same two fields that hashCode
     * combines.
     */
    override fun equals(other: Any?): Boolean {
        return (other is DelayedAnimationSpec<*>) &&
            ((other.startDelayNanos == startDelayNanos && other.animationSpec == animationSpec))
    }

    override fun hashCode(): Int {
        return animationSpec.hashCode() * 31 + startDelayNanos.hashCode()
    }
}
