package unnamed

import androidx.paging.PagedList

/**
 * ThreadBoundaryCallback's counterpart for a list of single messages (conversation view off): an
 * empty list and reaching the last loaded row fetch more messages of the sieve.
 */
class MessageBoundaryCallback(
    private val syncService: FolderSyncer,
    private val threadSieve: ThreadSieve
) : PagedList.BoundaryCallback<SieveItem>() {

    override fun onZeroItemsLoaded() = syncService.fetchMessages(threadSieve)

    override fun onItemAtEndLoaded(itemAtEnd: SieveItem) = syncService.fetchMessages(threadSieve)
}
