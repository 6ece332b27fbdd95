/*
 * An Iterable that calls the factory for a fresh iterator on each iterator() call and wraps it in
 * an IndexingIterator.
 */
package unnamed

class IndexedIterable<T>(private val iteratorFactory: Function0<Iterator<T>>) : Iterable<IndexedItem<T>> {

    override fun iterator(): Iterator<IndexedItem<T>> {
        return IndexingIterator(iteratorFactory())
    }

}
