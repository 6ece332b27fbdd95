package unnamed

/**
 * A [ListIterator] over a list with one element.
 *
 * @param E the type of element contained in the iterator.
 */
internal class SingleElementListIterator<E>(private val element: E, index: Int) :
    AbstractListIterator<E>(index, 1) {
    /**
     * The index moves between 0 and 1 only. Next and previous both return the same element after
     * their guard passes.
     */
    override fun next(): E {
        ensureHasNext()
        index += 1
        return element
    }

    override fun previous(): E {
        ensureHasPrevious()
        index -= 1
        return element
    }
}
