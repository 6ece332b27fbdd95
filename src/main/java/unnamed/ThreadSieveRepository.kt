package unnamed

import androidx.lifecycle.n
import to.go.zennenex.AccountPreferencesService

class ThreadSieveRepository(
    private val dataService: DataService,
    private val syncService: FolderSyncer,
    private val accountPreferencesService: AccountPreferencesService
) {

    /**
     * The sync-enabled flag is read once per call. The boundary callback gets the same sieve that
     * filters the threads.
     */
    fun sieveThreads(
        threadSieve: ThreadSieve,
        exFolderIds: List<Int>
    ): n<PageList<SieveItem>> = LivePageListBuilder(
        dataService
            .getThreads(threadSieve, exFolderIds, accountPreferencesService.isSyncEnabled)
            .map { toSieveItem(threadSieve, it) },
        PageListConfig.defaultConfig()
    )
        .setBoundaryCallback(ThreadBoundaryCallback(syncService, threadSieve))
        .build()
}

/**
 * A null pin flag is treated as not pinned.
 */
private fun toSieveItem(threadSieve: ThreadSieve, extendedThread: ExtendedThread) = SieveItem(
    extendedThread.thread, ThreadSieves.sieveKey(threadSieve), isPinned = extendedThread.isPinned ?: false
)
