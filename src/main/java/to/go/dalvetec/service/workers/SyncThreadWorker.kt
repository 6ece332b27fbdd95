/*
 * Brings one thread's messages into local storage when the thread has never been synced and sits
 * in the inbox. The thread id from input data is loaded locally; if that errors, the thread is
 * fetched remotely, then saved and indexed. A nonzero last-updated time, or a thread outside the
 * inbox folder, ends the chain with success and no work. Otherwise the messages are fetched,
 * upserted and indexed, and their bodies are prefetched; any error is mapped through toFailure.
 */
package to.go.dalvetec.service.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import unnamed.FolderService
import unnamed.MessageSource
import unnamed.MessageSyncService
import unnamed.MessageThread
import unnamed.SearchIndexer
import unnamed.ThreadSyncService
import unnamed.toFailure

internal class SyncThreadWorker(
    private val messageService: MessageSyncService,
    private val searchService: SearchIndexer,
    private val threadService: ThreadSyncService,
    private val folderService: FolderService,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> =
        syncThreadIfUnsynced(inputData.getLong(EXTRA_THREAD_ID, -1))
            .toSingle { Result.success() }
            .onErrorReturn(Throwable::toFailure)

    private fun syncThreadIfUnsynced(threadId: Long) =
        loadThreadOrFetch(threadId)
            .filter { messageService.getThreadLastUpdated(it.id) == 0L }
            .flatMapCompletable(::syncThread)

    private fun loadThreadOrFetch(threadId: Long) =
        threadService.getThreadSingle(threadId)
            .onErrorResumeNext { fetchThreadById(threadId) }

    private fun fetchThreadById(threadId: Long) =
        threadService.fetchThread(threadId)
            .firstOrError()
            .flatMap { thread ->
                threadService.saveThreadIfNotExcluded(thread)
                // Saving and indexing run inside flatMap, before the thread is emitted downstream.
                searchService.indexThreads(listOf(thread))
                Single.just(thread)
            }

    private fun syncThread(thread: MessageThread) =
        folderService.getInboxFolder()
            .filter { thread.folderIds.contains(it.id) }
            .flatMapCompletable { syncThreadMessages(thread.id) }

    private fun syncThreadMessages(threadId: Long) =
        messageService.fetchMessagesForThread(threadId)
            .firstOrError()
            .flatMapCompletable { messages ->
                messageService.upsertMessages(messages, MessageSource.FETCH_MESSAGE)
                messageService.prefetchMessageBodies(messages)
                    .doOnSubscribe { searchService.indexMessages(messages) }
            }

    companion object {

        private const val EXTRA_THREAD_ID = "thread_id"
    }
}
