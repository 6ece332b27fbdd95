/*
 * Pauses and resumes thread fetching for folders while bulk thread operations run.
 * handleBulkResponse splits a response into a source task and a target task and passes each to
 * handleBulkAction. handleBulkAction picks a path from the operation type and role.
 * dispatchBulkAction then calls stopFetchingFolder on the Start phase or resumeFetchingFolder on
 * the End phase, and both hand their result to threadService. Trash and spam folder lookups run
 * asynchronously and stay in the shared disposables container until they end.
 */
package to.go.dalvetec.service.delta.processors

import unnamed.addWhileRunning
import unnamed.BulkOpType
import unnamed.BulkPhase
import unnamed.BulkRole
import unnamed.BulkTask
import unnamed.BulkTaskResponse
import unnamed.BulkTaskUtils
import io.reactivex.disposables.CompositeDisposable
import unnamed.Folder
import unnamed.FolderService
import unnamed.LoggerFactory
import unnamed.ThreadSieve
import unnamed.ThreadSieveUtils
import unnamed.ThreadSyncService

class BulkDeltaProcessor(
    private val folderService: FolderService,
    private val threadService: ThreadSyncService
) {

    private val disposables = CompositeDisposable()

    fun handleBulkAction(bulkAction: BulkTask, folderId: Int) {
        // Only the first operation type is read; if opTypes is empty, first() throws
        // NoSuchElementException.
        when (bulkAction.opTypes.first()) {
            BulkOpType.MoveThread ->
                when (bulkAction.role) {
                    BulkRole.BulkSource ->
                        dispatchBulkAction(bulkAction, folderId)
                    // The target side of a move resumes fetching in every phase, since no phase
                    // check happens here.
                    BulkRole.BulkTarget ->
                        resumeFetching(folderId)
                    else -> {}
                }

            BulkOpType.UpdateThread ->
                if (bulkAction.role == BulkRole.BulkSource) {
                    dispatchBulkAction(bulkAction, folderId)
                    // In the Start phase this calls stopFetchingFolder with the task count and
                    // then resumes the same folder at once with a count of 0.
                    resumeFetching(folderId)
                }

            BulkOpType.TrashThread ->
                if (bulkAction.role == BulkRole.BulkSource) {
                    dispatchBulkAction(bulkAction, folderId)
                    val trashFolderId = folderService.getTrashFolder()
                    // Looked up asynchronously, held in disposables until it ends. On
                    // error only a debug line is logged and the trash folder is not resumed.
                    disposables.addWhileRunning { ended ->
                        trashFolderId.doFinally(ended).subscribe(
                            { resumeFetching(it.id) },
                            { LOG.debug("Error getting trash folder") }
                        )
                    }
                }

            BulkOpType.SpamThread ->
                if (bulkAction.role == BulkRole.BulkSource) {
                    dispatchBulkAction(bulkAction, folderId)
                    val spamFolderId = folderService.getSpamFolder()
                    // This follows the same asynchronous path as the trash branch, using the spam
                    // folder instead.
                    disposables.addWhileRunning { ended ->
                        spamFolderId.doFinally(ended).subscribe(
                            { resumeFetching(it.id) },
                            { LOG.debug("Error getting spam folder") }
                        )
                    }
                }

            // Delete only pauses or resumes the source folder, because no second folder is
            // involved.
            BulkOpType.DeleteThread ->
                if (bulkAction.role == BulkRole.BulkSource) {
                    dispatchBulkAction(bulkAction, folderId)
                }

            else -> {}
        }
    }

    fun ignoreBulkOptimization(bulkAction: BulkTask, folderId: Int) {
        LOG.info("Ignoring bulk optimization for {}, {}", bulkAction, folderId)
    }

    /**
     * Any phase other than Start or End does nothing.
     */
    fun dispatchBulkAction(task: BulkTask, folderId: Int) {
        when (task.phase) {
            BulkPhase.Start ->
                stopFetchingFolder(folderId, task.count)
            BulkPhase.End ->
                resumeFetchingFolder(folderId, task.count)
            else -> {}
        }
    }

    /**
     * Resumes with the default threadCount of 0.
     */
    fun resumeFetching(folderId: Int) {
        resumeFetchingFolder(folderId)
    }

    /**
     * A response with present false is ignored. Each non-null id is handled on its own, so one
     * response can trigger up to three calls. The !! throws if BulkTaskUtils returns null.
     */
    fun handleBulkResponse(response: BulkTaskResponse) {
        if (response.present) {
            response.sourceFolderId?.let { folderId ->
                val bulkTask = BulkTaskUtils.fromResponse(response, BulkRole.BulkSource)!!
                handleBulkAction(bulkTask, folderId)
            }

            response.targetFolderId?.let { folderId ->
                val bulkTask = BulkTaskUtils.fromResponse(response, BulkRole.BulkTarget)!!
                handleBulkAction(bulkTask, folderId)
            }

            // The label id is only logged and gets no fetch handling.
            response.sourceLabelId?.let { folderId ->
                val bulkTask = BulkTaskUtils.fromResponse(response, BulkRole.BulkSource)!!
                ignoreBulkOptimization(bulkTask, folderId)
            }
        }
    }

    /**
     * The same threadCount is passed to both ThreadSieveUtils helpers to build the sieve's filter
     * and category.
     */
    fun resumeFetchingFolder(folderId: Int, threadCount: Int = 0) {
        val folder = folderService.getFolderById(folderId) ?:
            // Fall back to a folder holding only the id when none is stored
            Folder(id = folderId)
        val sieve = ThreadSieve(folder, ThreadSieveUtils.filterOf(threadCount), ThreadSieveUtils.categoryOf(threadCount))
        threadService.syncSieve(sieve)
        LOG.debug("Resumed fetching new threads for folder: $folderId")
    }

    /**
     * Hands the folder and thread count to threadService.startFolderSync.
     */
    fun stopFetchingFolder(folderId: Int, threadCount: Int) {
        val folder = folderService.getFolderById(folderId) ?:
            // Fall back to a folder holding only the id when none is stored
            Folder(id = folderId)
        threadService.startFolderSync(folder, threadCount)
        LOG.debug("Stopped fetching new threads for folder: $folderId")
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(BulkDeltaProcessor::class.java, "bulk-delta-processor")

        /**
         * A null value gives false. Any text containing either marker as a substring counts as a
         * bulk operation.
         */
        fun isBulkOperation(details: String?): Boolean {
            if (details == null) return false

            return details.contains("BULK_OP_SRC") || details.contains("BULK_OP_TARGET")
        }
    }
}
