/*
 * Walks table.z() from the index xca.e gives for group up to the next group's index, or table.M()
 * for the last group. Indices outside the array yield null. The object is its own iterator, so it
 * can be iterated only once.
 */
package unnamed

class SlotGroupIterator2(private val table: vca, group: Int) : Iterable<Any?>, Iterator<Any?> {
    private val startIndex: Int = xca.e(table.t(), group)
    private val endIndex: Int =
        if (group + 1 < table.y()) xca.e(table.t(), group + 1) else table.M()
    private var index: Int = startIndex

    override fun hasNext(): Boolean {
        return index < endIndex
    }

    override fun iterator(): Iterator<Any?> {
        return this
    }

    override fun next(): Any? {
        val current = if (index in table.z().indices) table.z()[index] else null
        index++
        return current
    }
}
