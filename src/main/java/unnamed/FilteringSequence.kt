package unnamed

import java.util.NoSuchElementException

/**
 * A sequence that returns the values from the underlying [sequence] as long as they match the
 * specified [predicate], and ends at the first value that does not.
 */
class FilteringSequence<T>(private val sequence: Sequence<T>, private val predicate: (T) -> Boolean) :
    Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        // nextState caches one look-ahead. Calling hasNext repeatedly never advances the source,
        // and next works without a prior hasNext.
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        private fun calcNext() {
            if (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            // Reached when the source is exhausted or an item is rejected. State 0 then persists,
            // so nothing more is pulled from the source.
            nextState = 0
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem
            // Resetting to -1 makes the next call fetch a fresh item instead of returning this one
            // again.
            nextItem = null
            @Suppress("UNCHECKED_CAST") nextState = -1
            return result as T
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
