package unnamed

/**
 * Iterator that uses index-based access to collection values.
 */
internal abstract class IndexedIterator<out T>(startingSize: Int) : MutableIterator<T> {
    /**
     * Tracked locally and lowered only by this iterator's remove, so removals made elsewhere are
     * not seen.
     */
    protected var size: Int = startingSize

    /** the index of values we have not yet iterated past. */
    protected var index: Int = 0

    /** a flag to ensure iteration before removal. */
    private var nextCalled = false

    override fun hasNext(): Boolean = index < size

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        val value = get(index++)
        nextCalled = true
        return value
    }

    /**
     * Steps index back to the element next() just returned; e.g. index 3 becomes 2. Removing twice
     * without another next() throws.
     */
    override fun remove() {
        if (!nextCalled) throwIllegalStateException("Call next() before removing an element.")
        removeAt(--index)
        size--
        nextCalled = false
    }

    /** Returns the value at [index]. */
    abstract protected fun get(index: Int): T

    /** Removes the value at [index]. */
    abstract protected fun removeAt(index: Int)
}
