/*
 * Fetches the messages that are missing locally, for a batch of message ids held in
 * SyncWorkerStore under the key passed in input data. createWork loads the id-to-thread map.
 * fetchAbsentMessages drops the ids already stored, groups the rest by thread through
 * groupAbsentMidsFor, fetches those threads and prefetches their message bodies. The store entry
 * is removed once the work settles, unless the result is a retry.
 */
package to.go.dalvetec.service.workers

import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import unnamed.LoggerFactory
import unnamed.MessageSyncService
import unnamed.ThreadInfo
import unnamed.toFailure

internal class SyncMessageWorker(
    private val messageService: MessageSyncService,
    private val syncWorkerStore: SyncWorkerStore,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        // Input must come from createInputData; if the key is missing, the !! throws before any
        // Single is built.
        val key = inputData.getString(EXTRA_SYNC_KEY)!!
        val midTidMap = syncWorkerStore.getMidTidMap(key)
        return when {
            midTidMap.isEmpty() -> Single.just(Result.success())
            else ->
                fetchAbsentMessages(midTidMap)
                    .toSingle { Result.success() }
                    .onErrorReturn(Throwable::toFailure)
        }.doAfterSuccess { result ->
            // Keep the stored ids when a retry is due
            if (result !is Result.Retry) syncWorkerStore.remove(key)
        }
    }

    private fun fetchAbsentMessages(midTidMap: Map<String, Long>) =
        messageService.getExistingMessageIds(midTidMap.keys)
            .map { existingMids -> groupAbsentMidsFor(midTidMap.keys - existingMids, midTidMap) }
            .filter(List<*>::isNotEmpty)
            .flatMapSingleElement(messageService::fetchThreads)
            .doOnSuccess { messages -> logger.debug("Fetched messages: ${messages.map { it.messageId }}") }
            .flatMapCompletable(messageService::prefetchMessageBodies)
            .doOnError { logger.error("Failed to fetch messages", it) }

    private fun groupAbsentMidsFor(absentMids: Set<String>, midTidMap: Map<String, Long>) =
        absentMids
            .groupBy { midTidMap[it]!! }
            .map { (tid, mids) -> ThreadInfo(tid, 0L, mids) }

    companion object {

        private val logger = LoggerFactory.getLogger(SyncMessageWorker::class.java, "sync-message-worker")

        private const val EXTRA_SYNC_KEY = "key"

        fun createInputData(key: String) =
            Data.Builder()
                .putString(EXTRA_SYNC_KEY, key)
                .build()
    }
}
