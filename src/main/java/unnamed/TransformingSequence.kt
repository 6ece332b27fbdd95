/*
 * A lazy sequence that maps each source element through transformer, expands the result into an
 * item iterator, and yields those items one after another, like flatMap. Elements whose iterator
 * is empty are skipped, and nothing is pulled from the source until hasNext or next is called.
 */
package unnamed

class TransformingSequence<T, R, E : Any>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
    private val iterator: (R) -> Iterator<E>
) : Sequence<E> {
    override fun iterator(): Iterator<E> {
        return object : Iterator<E> {

            private val iterator = sequence.iterator()
            private var itemIterator: Iterator<E>? = null

            /**
             * Returns true only when itemIterator holds a next item. A drained iterator is dropped
             * first, then each source element's iterator is tried in turn until one has items or
             * the source runs out.
             */
            private fun ensureItemIterator(): Boolean {
                if (itemIterator?.hasNext() == false) itemIterator = null

                while (itemIterator == null) {
                    if (!iterator.hasNext()) {
                        return false
                    }
                    val it = iterator(
                        transformer(
                            iterator.next()
                        )
                    )
                    if (it.hasNext()) {
                        itemIterator = it
                        return true
                    }
                }

                // Reached only when the current itemIterator still had items on entry.
                return true
            }

            override fun hasNext(): Boolean {
                return ensureItemIterator()
            }

            override fun next(): E {
                // Calls ensureItemIterator itself, so callers may skip hasNext, and an exhausted
                // sequence throws NoSuchElementException.
                if (!ensureItemIterator()) throw NoSuchElementException()
                return itemIterator!!.next()
            }
        }
    }

}
