/*
 * Contract for a text selection: its range, anchor, focus, end and cursor, plus queries for
 * offset, handles, emptiness, comparison, and the ranges that overlap a given selection.
 */
package unnamed

interface TextSelectionState {
    val selectionRange: RangeIndices
    val anchor: SelectionInfo
    val focus: SelectionInfo
    val end: SelectionInfo
    val cursor: CursorState
    val size: Int
    val start: Int

    fun getOffset(): Int

    fun isSameAs(other: TextSelectionState): Boolean

    fun getHandles(): SelectionInfo

    fun isEmpty(): Boolean

    fun set(callback: (SelectionInfo) -> Unit)

    fun getRangesFor(selection: RangeIndices): IndexedMap<RangeIndices>
}
