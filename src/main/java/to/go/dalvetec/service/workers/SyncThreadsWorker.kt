/*
 * Runs a background job that reads a list of thread ids saved under a key, loads those threads,
 * and prefetches messages for the ones that need it. createWork passes the ids to
 * prefetchEmptyThreads. That method gets the threads from loadThreads, which calls
 * syncThreadsFromServer for any ids the local store lacks. It then keeps the threads whose
 * last-updated value is 0 and hands each one to prefetchMessages and fetchThreadMessages. The
 * worker's input must come from buildInput, because createWork requires the key to be present.
 */
package to.go.dalvetec.service.workers

import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Completable
import io.reactivex.Single
import unnamed.Folder
import unnamed.FolderService
import unnamed.MessageSyncService
import unnamed.MessageThread
import unnamed.MessageSource
import unnamed.SearchIndexer
import unnamed.ThreadSyncService
import unnamed.WorkerResults

class SyncThreadsWorker(
  private val messageService: MessageSyncService,
  private val searchService: SearchIndexer,
  private val threadService: ThreadSyncService,
  private val folderService: FolderService,
  private val syncWorkerStore: SyncWorkerStore,
  context: Context,
  workerParams: WorkerParameters
) : RxWorker(context, workerParams) {

  override fun createWork(): Single<Result> {
    // A missing key throws here, before any work starts.
    val key = inputData.getString(KEY)!!
    val threadIds = syncWorkerStore.getThreadIds(key)
    // Nothing saved under the key also gives an empty list, so that case succeeds without loading
    // any threads.
    val result = if (threadIds.isEmpty()) {
      Single.just(Result.success())
    } else {
      prefetchEmptyThreads(threadIds)
        .toSingle(Result::success)
        .onErrorReturn(WorkerResults::fromError)
    }
    // The entry under key is kept only for Result.Retry; every other result removes it.
    return result.doAfterSuccess { if (it !is Result.Retry) syncWorkerStore.remove(key) }
  }

  /**
   * Completes without fetching unless the thread's folder ids contain the inbox folder id, because
   * the filter leaves nothing to flatMap.
   */
  private fun prefetchMessages(thread: MessageThread): Completable =
    folderService.getInboxFolder()
      .map(Folder::id)
      .filter(thread.folderIds::contains)
      .flatMapCompletable { fetchThreadMessages(thread.id) }

  private fun fetchThreadMessages(threadId: Long) =
    messageService.getThreadMessages(threadId)
      .firstOrError()
      .flatMapCompletable { messages ->
        messageService.upsertMessages(messages, MessageSource.FETCH_MESSAGE)
        // Indexing starts when the body prefetch is subscribed, after upsertMessages has been
        // called.
        messageService.prefetchMessageBodies(messages)
          .doOnSubscribe { searchService.indexMessages(messages) }
      }

  // Threads missing from the local store are fetched from the server and combined with the stored ones.
  fun loadThreads(threadIds: List<Long>): Single<List<MessageThread>> =
    threadService.getThreadsByIds(threadIds)
      .publish { dbThreads ->
        dbThreads
          .map { threads -> threadIds - threads.map(MessageThread::id).toSet() }
          .filter { it.isNotEmpty() }
          .flatMapSingle(::syncThreadsFromServer)
          .defaultIfEmpty(emptyList())
          .zipWith(dbThreads) { fetchedThreads, storedThreads -> fetchedThreads + storedThreads }
      }
      .firstOrError()

  /**
   * Only the first emission of the fetch is used; that response is upserted, indexed and then
   * emitted.
   */
  fun syncThreadsFromServer(threadIds: List<Long>): Single<List<MessageThread>> =
    threadService.fetchThreadsByIds(threadIds)
      .firstOrError()
      .flatMap { response ->
        threadService.upsertThreads(response).also { searchService.indexThreads(response) }
        Single.just(response)
      }

  /**
   * For ids [1, 2] where only thread 2 reports 0, only thread 2 is prefetched.
   */
  fun prefetchEmptyThreads(threadIds: List<Long>): Completable =
    loadThreads(threadIds)
      .flattenAsObservable { it }
      .filter { messageService.getThreadLastUpdated(it.id) == 0L }
      .flatMapCompletable(::prefetchMessages)

  companion object {
    private const val KEY = "key"

    fun buildInput(key: String) = Data.Builder().putString(KEY, key).build()
  }
}
