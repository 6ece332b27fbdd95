/*
 * Drives folder synchronisation. On construction it subscribes to folder changes and asks the
 * dispatcher to refresh each emitted folder. Thread and message fetches for a sieve hand the sieve
 * to handleThreadSieve when they return at most one item. That method either starts a folder sync
 * or records the sieve's state in the folder sync store. Every subscription goes into the shared
 * CompositeDisposable, so disposing it stops all pending work.
 */
package unnamed

import to.go.dordetro.FolderSyncStore
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Synchronizes a folder
 */
class FolderSyncer(folderLabelService: FolderLabelService,
                   private val threadService: ThreadSyncService,
                   private val periodicSyncerFactory: FolderSyncDispatcher,
                   private val deltaService: DeltaSyncService,
                   private val messageService: MessageSyncService,
                   private val folderSyncStore: FolderSyncStore,
                   private val compositeDisposable: CompositeDisposable
)
{

    /**
     * Runs at construction, so refreshes start as soon as the folder stream emits. An error is
     * only logged, and under Rx rules it ends this subscription.
     */
    init
    {
        folderLabelService.folders.subscribe({
            log.debug("Starting top thread fetch for folder $it")
            periodicSyncerFactory.refreshFolder(it)
        }, { error ->
            log.error("Failed to get current folder", error)
        }
        ).addTo(compositeDisposable)
    }

    /**
     * Given a sieve, this will fetch the threads of the sieve
     */
    fun fetchThreads(threadSieve: ThreadSieve)
    {
        // Each call adds a new subscription, and the disposable holds it until it is disposed.
        threadService.fetchThreadsForSieve(threadSieve)
            .subscribe({ response ->
                log.debug("threads - ${response.threads}")
                // Zero or one thread counts as the end of the listing. For example, a response of
                // size 1 goes to handleThreadSieve, while size 2 only logs.
                if (response.threads.size <= 1)
                {
                    handleThreadSieve(threadSieve)
                }
                else
                {
                    log.debug("Next threads fetch completed")
                }
            }, { error -> log.error("Failed to get threads", error) })
            .addTo(compositeDisposable)
    }

    fun handleThreadSieve(sieve: ThreadSieve)
    {
        // Only sieves whose source is a DrawerFolder with a non-null folder are handled; any other
        // source returns without effect.
        val folder = (sieve.source as? DrawerFolder)?.folder ?: return
        // A folder that is still syncing gets another sync request; any other state stores the
        // sieve's state with the fixed value 1.
        if (folder.syncState == SyncState.SYNCING)
        {
            periodicSyncerFactory.syncFolder(folder)
        }
        else
        {
            folderSyncStore.updateSyncState(folder, sieve.state, 1)
        }
    }

    fun fetchMessages(threadSieve: ThreadSieve)
    {
        messageService.getSieveMessages(threadSieve)
            .subscribe(
                { response ->
                    log.debug("messages - ${response.messages}")
                    // Same rule as for threads: zero or one message hands the sieve to
                    // handleThreadSieve.
                    if (response.messages.size <= 1)
                    {
                        handleThreadSieve(threadSieve)
                    }
                    else
                    {
                        log.debug("Next messages fetch completed")
                    }
                },
                { error -> log.error("Failed to get messages", error) }
            )
            .addTo(compositeDisposable)
    }

    fun requestDeltaSync()
    {
        deltaService.sync()
    }

    companion object {
        private val log = LoggerFactory.getLogger(FolderSyncer::class.java, "sync")
    }
}
