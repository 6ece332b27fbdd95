/*
 * Serves the threads that match a ThreadSieve, minus the excluded folder ids, as a paged LiveData
 * list of SieveItems. A boundary callback built on the FolderSyncer is attached, and
 * conversationViewChanges passes on the preference flow.
 */
package unnamed

import androidx.lifecycle.LiveData
import to.go.zennenex.AccountPreferencesService
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder

class ThreadSieveRepository(
    private val dataService: DataService,
    private val syncService: FolderSyncer,
    private val accountPreferencesService: AccountPreferencesService
) {

    /**
     * The sync flag goes into the query, and the read-receipts flag chooses the thread or message
     * boundary callback. Both are read once, when the list is built, so a later change takes
     * effect only on a new call.
     */
    fun sieveThreads(
        threadSieve: ThreadSieve,
        exFolderIds: List<Int>
    ): LiveData<PagedList<SieveItem>> = LivePagedListBuilder(
        dataService
            .getThreads(threadSieve, exFolderIds, accountPreferencesService.isSyncEnabled())
            .map { toSieveItem(threadSieve, it) },
        PageListConfig.defaultConfig()
    )
        .setBoundaryCallback(if (accountPreferencesService.isReadReceiptsEnabled()) ThreadBoundaryCallback(syncService, threadSieve) else MessageBoundaryCallback(syncService, threadSieve))
        .build()

    /** Conversation view turned on or off: the lists are made again, of threads or of messages. */
    val conversationViewChanges get() = accountPreferencesService.threadedViewDelayFlow
}

/**
 * A null isPinned becomes false, and the folder kind comes from the sieve, so every item in one
 * list shares it.
 */
private fun toSieveItem(threadSieve: ThreadSieve, extendedThread: ExtendedThread) = SieveItem(
    extendedThread.thread, FolderTypeMapper.toFolderKind(threadSieve), isPinned = extendedThread.isPinned ?: false
)
