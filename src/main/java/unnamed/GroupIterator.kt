/*
 * Walks the slots of one group. Each slot location becomes a table-backed node stamped with the
 * table version captured at construction, and each nested group entry becomes an information node;
 * any other entry raises an error.
 */
package unnamed

private class GroupIterator(
  private val table: SlotTable,
  private val parent: Int,
  private val group: GroupInformation,
  private val path: GroupPath
) : Iterator<GroupNode> {

  private var index = 0
  private val tableVersion = table.version

  override fun hasNext(): Boolean = index < (group.slots?.size ?: 0)

  override fun next(): GroupNode {
    // The index is incremented while reading, so a nested group's path uses index - 1, its own
    // slot position. Null slots count as empty.
    val result = group.slots?.get(index++)
    return when (result) {
      is SlotLocation -> SlotTableGroup(table, result.location, tableVersion)
      is GroupInformation -> InformationGroup(
        table,
        parent,
        result,
        RelativeGroupPath(path, index - 1)
      )
      else -> runtimeError("Unexpected group information structure")
    }
  }
}
