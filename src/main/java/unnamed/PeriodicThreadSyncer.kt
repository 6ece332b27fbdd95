/*
 * Polls a folder's threads with a delay that doubles after every round. schedule() reads the
 * folder once per round and, while its syncState is SYNCING, calls syncFolder and then schedules
 * the next round. syncThreads() calls syncFolder directly and retries after a failure or an empty
 * thread list, stopping at the first non-empty response. Every subscription joins the shared
 * CompositeDisposable, so disposing it ends both loops.
 */
package unnamed

import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class PeriodicThreadSyncer(
    private val threadService: ThreadSyncService,
    private val folderService: FolderService,
    private val compositeDisposable: CompositeDisposable
) {

    fun schedule(folder: Folder) {
        // A starting delay of 1 makes the waits between rounds 2, 4, 8 seconds, and so on.
        val delay = 1
        scheduleTopThreadsFetch(folder, delay)
    }

    private fun scheduleTopThreadsFetch(folder1: Folder, delayInSeconds: Int) {
        /**
         * Each round we take the next emitted folder and check if it is still in SYNCING state or not.
         * Once it is no longer syncing the polling stops.
         */
        val folderId = folder1.id
        // take(1) reads only the folder's next emission, so each round subscribes again instead of
        // staying attached.
        val disposable = folderService.observeFolderById(folderId)
            .take(1)
            .subscribe { folder ->
                if (folder.syncState == SyncState.SYNCING) {
                    logger.info("Folder is not synced, fetching top threads for folderId: $folderId")
                    // Resolves to the same threadService field.
                    getThreadService(
                        this
                    )
                        .syncFolder(folder1)
                        .subscribe({
                            // The next round is scheduled after this fetch succeeds or fails.
                            scheduleDelayedFetch(folderId, delayInSeconds, this, folder1)
                        }, { error ->
                            logger.info("Top threads fetch failed for folderId: $folderId: $error")
                            // Failures reschedule too, so only a folder state other than SYNCING
                            // ends this loop.
                            scheduleDelayedFetch(folderId, delayInSeconds, this, folder1)
                        })
                        .addTo(getCompositeDisposable(this))
                } else {
                    logger.info("Folder $folderId is synced. Stopping top threads fetch")
                }
            }
        // The disposable is kept so disposing the container can stop a pending read.
        disposable.addTo(compositeDisposable)
    }

    /**
     * Waits 2 × delay seconds, then starts the next round with the doubled delay; for example,
     * delay 2 waits 4 s and the next round uses 4.
     */
    private fun scheduleDelayedFetch(folderId: Int, delay: Int, owner: PeriodicThreadSyncer, folder: Folder) {
        logger.info("Scheduling top threads fetch for folderId: $folderId after ${2 * delay} second")
        Single.timer(2L * delay, TimeUnit.SECONDS)
            .subscribe {
                retryScheduleTopThreadsFetch(owner, folder, 2 * delay)
            }
            .addTo(getCompositeDisposable(owner))
    }

    private fun scheduleThreadSync(folder: Folder , delay : Int){
        // An empty response and a failed one are both tried again after twice the delay.
        fun retryLater() = Single.timer((2L * delay)  , TimeUnit.SECONDS).subscribe {
            // Passes the doubled delay, so successive waits grow 2, 4, 8 seconds.
            retryScheduleThreadSync(this , folder , delay * 2)
        }.addTo(getCompositeDisposable(this))
        // Response handling runs on the io scheduler.
        threadService.syncFolder(folder).observeOn(Schedulers.io())
            .subscribe({
               // Only a response with at least one thread stops the retries.
               if(it.threads.isEmpty()){
                   logger.info("Response is empty. will try after ${2 * delay} seconds")
                   retryLater()
               }
                else{
                    logger.info("Response found. Stopping sync for folderID: ${folder.id}")
                }
            }, { error ->
                logger.info("Thread sync failed: $error. will try after ${2 * delay} seconds")
                retryLater()
            }).addTo(compositeDisposable)
    }

    fun syncThreads(folder: Folder) {
        // Starts at delay 1, so the first retry comes after 2 seconds.
        scheduleThreadSync(folder, 1)
    }

    /**
     * The helpers only forward to instance members; the logger is shared by all instances.
     */
    companion object {
        private val logger = LoggerFactory.getLogger(PeriodicThreadSyncer::class.java, "periodic-thread-syncer")
        private fun retryScheduleTopThreadsFetch(
            owner: PeriodicThreadSyncer,
            folder: Folder,
            delay: Int
        ){
            owner.scheduleTopThreadsFetch(folder,delay)
        }

        private fun retryScheduleThreadSync(
            owner: PeriodicThreadSyncer,
            folder: Folder,
            delay: Int
        ){
            owner.scheduleThreadSync(folder , delay)
        }

        private fun getCompositeDisposable(
            owner: PeriodicThreadSyncer
        ): CompositeDisposable {
            return owner.compositeDisposable
        }

        private fun getThreadService(
            owner: PeriodicThreadSyncer
        ): ThreadSyncService {
            return owner.threadService
        }
    }
}
