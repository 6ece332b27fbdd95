package unnamed

/**
 * Describes how values of type [T] change over time.
 */
interface ValueConverter<T> {
    /**
     * Returns a [VectorizedSpec] for values of type [T] converted to vectors with [converter].
     */
    fun <V : AnimationVector> convert(converter: TwoWayConverter<T, V>): VectorizedSpec<V>
}
