/*
 * Wraps an iterator and pairs each element with its zero-based position in an nb5, counting from
 * the first next call.
 */
package unnamed

public class IndexingIterator<out T>(iterator: Iterator<T>) : Iterator<nb5<T>> {
    private val iterator: Iterator<T> = iterator
    private var index: Int = 0

    public override fun hasNext(): Boolean {
        return this.iterator.hasNext()
    }
    public override fun next(): nb5<T> {
        val current = index++
        if (current < 0) {
            te1.u()
        }
        val value = this.iterator.next()
        return nb5(current, value)
    }
}
