/*
 * Walks the data slots of one SlotTable group with a cursor relative to the group's data index.
 * The cursor starts at the source start offset and steps through an IndexRangeSet of child ranges.
 */
package unnamed

internal class SlotGroupIterator(
    private val table: SlotTable,
    group: Int,
    sourceInformation: SourceInformation
) : Iterable<Any?>, Iterator<Any?> {
    private val startIndex = dataIndex(table.t(), group)
    private val key = sourceInformation.startOffset
    // Without an end offset the iteration runs to the start of the next group's data
    private val endIndex = sourceInformation.endOffset.let { end ->
        if (end > 0) end
        else {
            // The result is a length from startIndex: data at 10 and the next group's data at 15
            // give endIndex 5.
            val nextGroup = group + 1
            (if (nextGroup < table.y()) dataIndex(table.t(), nextGroup)
            else table.M()) - startIndex
        }
    }
    private val offsetMap = IndexRangeSet().also {
        sourceInformation.children?.let { data ->
            data.forEach { subInfo -> if (subInfo is SourceInformation) it.addRange(subInfo.startOffset, subInfo.endOffset) }
        }
    }
    private var cursor = offsetMap.nextIndex(key)
    override fun hasNext(): Boolean = cursor < endIndex

    /**
     * Returns itself, so a second pass continues from the current cursor instead of restarting.
     */
    override fun iterator(): Iterator<Any?> = this

    override fun next(): Any? {
        // Out-of-range cursors yield null instead of indexing the table.
        val result =
            if (cursor in 0 until endIndex) table.z()[startIndex + cursor]
            else null
        cursor = offsetMap.nextIndex((cursor + 1))
        return result
    }
}
