/*
 * Applies folder sync deltas to local folder storage and hands bulk operations to
 * BulkDeltaProcessor. Non-bulk deltas pass shouldApply and go through the overridden hooks.
 * onCreate parses the folder. onDelete either removes the folder or, when a folder-empty operation
 * starts, schedules a move of the old folder's contents. modifyObject merges MODIFY payloads into
 * the existing folder. Emptying work, both for new trash and spam folders and for started
 * folder-empty deletes, is deferred through registerPostProcess under the empty_folder key.
 */
package to.go.dalvetec.service.delta.processors

import com.google.gson.reflect.TypeToken
import to.go.dalvetec.service.delta.DeltaTransactionType
import com.google.gson.JsonObject
import unnamed.BulkPhase
import unnamed.BulkTask
import unnamed.DeleteFolderService
import unnamed.DeleteInfo
import unnamed.FolderLabelService
import unnamed.FolderMerger
import unnamed.FolderService
import unnamed.FolderType
import unnamed.Folder
import unnamed.LoggerFactory
import unnamed.SyncDelta

/**
 * Delta object ids arrive as Long and are narrowed to Int ids with Long::toInt.
 */
class FolderDeltaProcessor(
    private val folderService: FolderService,
    private val deleteFolderService: DeleteFolderService,
    private val bulkDeltaProcessor: BulkDeltaProcessor,
    private val folderLabelService: FolderLabelService
) : DeltaProcessor<Int, Folder>(Long::toInt, Folder::class) {

    companion object {
        private val logger = LoggerFactory.getLogger(FolderDeltaProcessor::class.java, "folder-delta-processor")
    }

    override fun shouldApply(delta: SyncDelta): Boolean {
        if (!BulkDeltaProcessor.isBulkOperation(delta.data)) {
            return true
        }

        // Bulk deltas are handed over to the bulk processor instead of being applied here
        val bulkPayload: BulkTask = gson.fromJson(delta.data!!, object : TypeToken<BulkTask>() {}.type)
        // The object id is narrowed the same way as the constructor's converter. Returning false
        // marks the bulk delta as not applied by this processor.
        bulkDeltaProcessor.handleBulkAction(bulkPayload, delta.objectId.toInt())
        return false
    }

    override fun onCreate(objectId: Int, data: String): Folder {
        val folder = loadObject(data)

        // Only trash and spam folders are inserted right away and get an empty_folder post-process
        // step; any other new folder is just returned to the caller.
        if (folder.type == FolderType.TRASH || folder.type == FolderType.SPAM) {
            folderService.insertFolder(folder)
            registerPostProcess("empty_folder") { folderLabelService.applyFolderMove(folder) }
        }

        return folder
    }

    override fun onDelete(objectId: Int, data: String?) {
        // data must be non-null and valid DeleteInfo JSON, otherwise this line throws.
        val deleteInfo: DeleteInfo = gson.fromJson(data!!, object : TypeToken<DeleteInfo>() {}.type)

        // Anything other than the Start phase of a FolderEmpty delete with a known folderId is a
        // plain delete. For example, kind FolderEmpty with phase Start but folderId null removes
        // the folder.
        if (deleteInfo.kind != DeleteInfo.Kind.FolderEmpty
            || deleteInfo.phase != BulkPhase.Start || deleteInfo.folderId == null
        ) {
            deleteFolderService.removeFolder(objectId)
            folderService.observeThreadCount(objectId)
            return
        }

        // Emptying a folder starts: the old folder is looked up so its contents can be moved
        val old = deleteFolderService.findDeletedFolder(objectId, deleteInfo.folderId!!)
        // A null lookup means the old folder is already gone, so no move is scheduled.
        if (old != null) {
            registerPostProcess("empty_folder") { folderLabelService.applyFolderMove(old) }
        } else {
            logger.debug("old folder already deleted")
        }
    }

    override fun findObject(objectId: Int): Folder? {
        return folderService.getFolderById(objectId)
    }

    override fun applyTransaction(data: Folder, deltaTransactionType: DeltaTransactionType) {
        // Deletes the folder for every transaction type; deltaTransactionType is not consulted.
        folderService.deleteFolder(data)
    }

    override fun Folder.modifyObject(type: DeltaTransactionType, data: String?): Folder {
        return when (type) {
            // Only MODIFY changes the folder and UNKNOWN keeps it as it is; every other type
            // throws IllegalArgumentException.
            DeltaTransactionType.CREATE, DeltaTransactionType.DELETE, DeltaTransactionType.SYNC, DeltaTransactionType.CUSTOM_ACTION, DeltaTransactionType.READ_RECEIPT -> throw IllegalArgumentException(
                "Invalid delta type: $type"
            )
            DeltaTransactionType.MODIFY -> {
                // The payload is read as a generic JsonObject, so FolderMerger receives the raw
                // fields together with the current folder.
                val folderInfo: JsonObject = gson.fromJson(data!!, object : TypeToken<JsonObject>() {}.type)
                FolderMerger.merge(this, folderInfo).also {
                    logger.debug("replacing folder: $this with new folder: $it")
                }
            }
            DeltaTransactionType.UNKNOWN -> this
        }
    }
}
