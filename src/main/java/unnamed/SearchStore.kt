package unnamed

import io.reactivex.Observable
import io.reactivex.Single

abstract class SearchStore {
    abstract fun queryMessageIdsAsync(query: String): Single<List<String>>

    abstract fun queryThreadIdsAsync(query: String): Single<List<Long>>

    abstract fun indexMessages(messageIds: List<String>)

    abstract fun findRowIdForMessage(messageID: String): Int

    abstract fun countMessagesForThread(threadID: Long): Int

    abstract fun findThreadIds(searchStoreEntries: List<SearchStoreEntry>): List<Long>

    fun findThreadIdsAsync(searchStoreEntry: List<SearchStoreEntry>): Observable<List<Long>> {
        // The lookup runs inside Executors.runAsync and is delivered through the returned
        // Observable.
        return Executors.runAsync { findThreadIds(searchStoreEntry) }
    }

    abstract fun count(): Int

    fun countAsync(): Observable<Int> {
        return Executors.runAsync { count() }
    }

    /**
     * Indexes first, so entries not yet indexed are found in the same call. Overrides should keep
     * this order.
     */
    open fun indexAndFindThreadIds(searchStoreEntries: List<SearchStoreEntry>): List<Long> {
        indexMessages(searchStoreEntries.map { it.messageId })
        return findThreadIds(searchStoreEntries)
    }

    /**
     * Unlike findThreadIdsAsync, this also indexes the messages before the lookup.
     */
    fun findIdsAsync(searchStoreEntries: List<SearchStoreEntry>): Observable<List<Long>> {
        return Executors.runAsync {
            indexAndFindThreadIds(searchStoreEntries)
        }

    }
}
