/*
 * Starts a thread fetch for one sieve whenever the paged list loads zero items or reaches its last
 * loaded item.
 */
package unnamed

import androidx.paging.PagedList

class ThreadBoundaryCallback(
    private val syncService: FolderSyncer,
    private val threadSieve: ThreadSieve
) : PagedList.BoundaryCallback<SieveItem>() {

    companion object {
        private val LOG = LoggerFactory.getLogger(ThreadBoundaryCallback::class.java, "thread-boundary-callback")
    }

    override fun onZeroItemsLoaded() {
        LOG.info("Zero items found for sieve: {}.", threadSieve)
        syncService.fetchThreads(threadSieve)
    }

    /**
     * itemAtEnd is not used, so this makes the same fetch as an empty list does.
     */
    override fun onItemAtEndLoaded(itemAtEnd: SieveItem) {
        LOG.info("Reached at end for sieve: {}. Fetching next threads.", threadSieve)
        syncService.fetchThreads(threadSieve)
    }
}
