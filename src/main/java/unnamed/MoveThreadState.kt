/*
 * Old folder ids are a list, new ids a set.
 */
package unnamed

data class MoveThreadState(
    val oldFolderIds: List<Int>,
    val newFolderIds: Set<Int>
)
