package unnamed

/**
 * Applies folder deletes from sync deltas to the stored folders.
 */
class DeleteFolderService(private val folderDao: FolderDataSource) {

    fun removeFolder(folderId: Int) {
        folderDao.deleteFolder(folderId)
    }

    /**
     * The folder that the deleted folder [deletedFolderId] is being emptied into, if it is stored.
     */
    fun findDeletedFolder(deletedFolderId: Int, folderId: Int): Folder? =
        folderDao.getFolder(folderId).also {
            if (it == null) LOG.debug("Folder $folderId, target of deleted folder $deletedFolderId, is not stored")
        }

    companion object {
        private val LOG = LoggerFactory.getLogger(DeleteFolderService::class.java, "folder-delete")
    }
}
