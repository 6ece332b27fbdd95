package unnamed

/**
 * An action on many threads at once, as the selection bar offers it (ThreadActionsRouter,
 * BulkThreadActionHandler): a move to archive, trash or another folder, a read or star change, or
 * a permanent delete (PermanentDeleteAction).
 */
sealed class BulkAction

object ArchiveAction : BulkAction() {
    override fun toString() = "Archive"
}

object TrashAction : BulkAction() {
    override fun toString() = "Trash"
}

data class MoveToFolderAction(val folder: Folder) : BulkAction()

data class MarkAction(val markType: ThreadState) : BulkAction()
