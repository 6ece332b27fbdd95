/*
 * Declares a cursor's size, capacity, length, position, key and per-index values and offsets, plus
 * setters for a flag and a range.
 */
package unnamed

interface CursorState {
    fun getSize(): Int
    fun getTimestamp(): Long
    fun setFlag(flag: Boolean)
    fun getCapacity(): Int
    fun getLength(): Int
    fun getValueAt(index: Int): Any?
    fun getIndex(): Int
    fun getKey(): Any?
    fun isActive(): Boolean
    fun getOffsetAt(index: Int): Long
    fun getCurrentPosition(): Int
    fun setRange(startIndex: Int, endIndex: Int, minValue: Int, maxValue: Int)
}
