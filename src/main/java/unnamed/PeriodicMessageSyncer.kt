/*
 * Runs two kinds of repeated message fetch for a folder and adds every subscription to the shared
 * CompositeDisposable, so disposing it stops all pending work. scheduleFetch reads the folder's
 * state once. While that state is SYNCING, it loads a thread sieve and then waits twice the
 * previous delay before checking again. fetchMessagesWithRetry instead polls the sieve messages at
 * a fixed delay until a page with messages arrives.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PeriodicMessageSyncer(
    private val folderService: FolderService,
    private val messageService: MessageSyncService,
    private val compositeDisposable: CompositeDisposable
) {

    fun scheduleFetch(folder: Folder, delay: Int = 1) {
        val folderId = folder.id
        // take(1) makes each call act on a single snapshot of the folder, so the loop only
        // continues through scheduleDelayedFetch.
        folderService.observeFolderById(folderId)
            .take(1)
            .subscribe {
                if (it.syncState == SyncState.SYNCING) {
                    LOG.info("Folder is not synced, fetching top messages for folderId: $folderId")
                    // A failed load is only logged and schedules nothing, which ends the backoff
                    // loop.
                    messageService.loadThreadSieve(ThreadSieve(folder))
                        .subscribe(
                            { scheduleDelayedFetch(folderId, delay, folder) },
                            { LOG.info("Failed to get messages") }
                        )
                        .addTo(compositeDisposable)
                } else {
                    LOG.info("Folder $folderId is synced. Stopping top messages fetch")
                }
            }.addTo(compositeDisposable)
    }

    fun syncFolder(folder: Folder) {
        // The retry delay here is fixed at one second.
        fetchMessagesWithRetry(folder, 1)
    }

    /**
     * Ends at the first non-empty page. An empty page throws only so that retryWhen resubscribes.
     * Other errors end the stream and never cause a retry.
     */
    fun fetchMessagesWithRetry(folder: Folder, delay: Long) {
        messageService.getSieveMessages(
            ThreadSieve(folder)
        )
            .observeOn(Schedulers.io())
            .flatMap { threadPage ->
                if (threadPage.messages.isEmpty()) {
                    throw IllegalStateException("Re-fetch messages")
                } else {
                    LOG.info("Response found for messages. Stopping sync for folderID: ${folder.id}")
                    return@flatMap Observable.just(1)
                }
            }
            // Empty pages are retried after a fixed delay until messages arrive
            .retryWhen { errors ->
                errors
                    .flatMap {
                        // An IllegalStateException waits delay seconds, and the timer's emission
                        // then resubscribes to getSieveMessages. Such an exception coming from the
                        // service itself is retried the same way. Any other error passes through
                        // and ends in the subscribe error handler.
                        if (it is IllegalStateException) Observable.timer(delay, TimeUnit.SECONDS)
                        else Observable.error<Long>(it)
                    }
            }
            .subscribe({ }, { LOG.info("Failed to get messages") })
            .addTo(compositeDisposable)
    }

    private fun scheduleDelayedFetch(folderId: Int, delay: Int, folder: Folder) {
        LOG.info("Scheduling top messages fetch for folderId: $folderId after ${delay * 2} second")
        // With the default delay of 1, the waits run 2, 4, 8 seconds and so on, because
        // scheduleFetch receives the doubled value and doubles it again here.
        Single.timer(delay * 2L, TimeUnit.SECONDS).subscribe {
            scheduleFetch(folder, delay * 2)
        }.addTo(compositeDisposable)
    }

    companion object {
        @JvmStatic
        private val LOG = LoggerFactory.getLogger(PeriodicMessageSyncer::class.java, "periodic-message-syncer")
    }

}
