/*
 * Bulk permanent-delete action for one folder type, with a shortened toString.
 */
package unnamed

data class PermanentDeleteAction(
    val folderType: FolderType
) : BulkAction() {
    override fun toString(): String = "PermanentDelete(folderType=$folderType)"
}
