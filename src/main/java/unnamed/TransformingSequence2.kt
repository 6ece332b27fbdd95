/*
 * Lazily maps a source through a transformer: each next call pulls one source element and
 * transforms it. flatMap passes the source, the transformer and the iterator function to
 * TransformingSequence.
 */
package unnamed

class TransformingSequence2<T, R>(
    val sequence: IterableSource<T>,
    val transformer: (T) -> R
) : IterableSource<R> {

    override fun iterator(): Iterator<R> = TransformingIterator()

    internal inner class TransformingIterator : Iterator<R>, IteratorMarker {
        private val sourceIterator = sequence.iterator()

        override fun hasNext(): Boolean = sourceIterator.hasNext()
        override fun next(): R = transformer(sourceIterator.next())
    }

    fun <E> flatMap(
        iterator: (R) -> Iterator<E>
    ): IterableSource<E> {
        return TransformingSequence(
            sequence, transformer, iterator
        )
    }
}
