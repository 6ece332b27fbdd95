package unnamed

/**
 * Spec whose vectorized form is created with the given [delay].
 */
public class DelayedStrategy<T : Any>(private val delay: Int = 0) : AnimationSpec<T> {

    /**
     * Equality and hash depend only on delay, so specs with equal delays are interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        return other is DelayedStrategy<*> &&
            other.delay == delay
    }

    override fun hashCode(): Int = delay

    override fun <V : AnimationVector> convertAny(converter: TwoWayConverter<T, V>): VectorizedSpec<V> {
        return DelayedVectorizedSpec(delay)
    }
}
