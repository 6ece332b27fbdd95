package unnamed

/**
 * A `IterableSource` is a source that provides an `Iterator` of its inner elements
 *
 * @param T the type of elements provided by the source
 */
interface IterableSource<T> {

    /**
     * Returns a mutable iterator, so callers may remove elements through it.
     */
    fun iterator(): MutableIterator<T>
}
