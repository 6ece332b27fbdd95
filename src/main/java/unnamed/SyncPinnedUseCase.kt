/*
 * Listens to the account's notification flag, and on each emission re-reads the folders and keeps
 * those that pass isPinApplicable. For each of those folders it schedules expedited background
 * sync work: pinned threads when the flag is on, pinned messages when it is off. In both cases the
 * ids are stored in SyncWorkerStore under a fresh random batch id, and the enqueued worker
 * receives that batch id as input. Every subscription joins the injected CompositeDisposable, so
 * disposing it stops both the flag listener and the current folder sync.
 */
package unnamed

import androidx.work.WorkRequest
import to.go.zennenex.AccountPreferencesService
import to.go.dalvetec.service.workers.SyncMessageWorker
import to.go.dalvetec.service.workers.SyncThreadsWorker
import to.go.dalvetec.service.workers.SyncWorkerStore
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class SyncPinnedUseCase(
    accountPreferencesService: AccountPreferencesService,
    private val syncWorkerStore: SyncWorkerStore,
    private val workQueue: WorkQueue,
    private val folderService: FolderService,
    private val compositeDisposable: CompositeDisposable
) {
    private var syncDisposable: Disposable? = null

    init {
        accountPreferencesService.notificationFlow
            .subscribe(::syncPinnedContent)
            .addTo(compositeDisposable)
    }

    private fun syncPinnedContent(isEnabled: Boolean) {
        // Disposing the previous folder subscription first keeps only one folder stream alive, so
        // work keeps being scheduled only under the latest flag value.
        syncDisposable?.dispose()
        syncDisposable =
            folderService.observeFolders()
                .subscribeOn(Schedulers.io())
                .flatMapIterable { it }
                .filter(Folder::isPinApplicable)
                .subscribe({
                    // Each emitted list is flattened, so every qualifying folder gets its own
                    // batch id and its own work request.
                    if (isEnabled) pinnedThreadsHandler(it) else pinnedMessagesHandler(it)
                }, { throwable ->
                    LOG.error("Failed to get folders", throwable)
                })
                .also { it.addTo(compositeDisposable) }
    }

    private fun pinnedThreadsHandler(folder: Folder) {
        folder.getPinnedThreadsIdToholonIds()?.takeIf { it.isNotEmpty() }?.let {
            val recipientsId = it.map { it.threadId }
            val batchId =
                randomString(BUFFER_SIZE)

            LOG.info("Syncing Pinned Thread with Ids $recipientsId")

            // The ids are saved before the work is enqueued, so they are already stored under
            // batchId when the worker's input names it.
            syncWorkerStore.saveThreadIds(
                batchId,
                recipientsId
            )
            // Batched work; its retries back off from WorkManager's shortest delay.
            workQueue.enqueue(
                data = SyncThreadsWorker.buildInput(batchId),
                workerClass = SyncThreadsWorker::class,
                backoffDelayDuration = WorkRequest.MIN_BACKOFF_MILLIS,
                isExpedited = true
            )
        }
    }

    private fun pinnedMessagesHandler(folder: Folder) {
        folder.getPinnedMessageThreadIdsToHolon()?.takeIf { it.isNotEmpty() }?.let {
            // If two entries share a message id, associate keeps the thread id of the last one.
            val recipientsId = it.associate { tid -> tid.messageId to tid.threadId }
            val batchId =
                randomString(BUFFER_SIZE)

            LOG.info("Syncing Pinned Messages with Ids $recipientsId")

            syncWorkerStore.saveMidTidMap(
                batchId,
                recipientsId
            )
            workQueue.enqueue(
                data = SyncMessageWorker.createInputData(batchId),
                workerClass = SyncMessageWorker::class,
                backoffDelayDuration = WorkRequest.MIN_BACKOFF_MILLIS,
                isExpedited = true
            )
        }
    }

    companion object {
        private const val BUFFER_SIZE = 8
        private val LOG: Logger = LoggerFactory.getLogger(SyncPinnedUseCase::class.java, "sync-pinned-use-case")
    }
}
