/*
 * Defines a message search index whose blocking queries subclasses implement, with Rx wrappers
 * that run counting and thread-id lookup on the io scheduler. indexAndFindThreadIds indexes
 * entries before looking them up. findIdsAsync goes through it, so overriding it changes the async
 * path too.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

abstract class SearchStore {
    abstract fun queryMessageIdsAsync(query: String): Single<List<String>>

    abstract fun queryThreadIdsAsync(query: String): Single<List<Long>>

    abstract fun indexMessages(messageIds: List<String>)

    abstract fun findRowIdForMessage(messageID: String): Int

    abstract fun countMessagesForThread(threadID: Long): Int

    abstract fun findThreadIds(searchStoreEntries: List<SearchIndexEntry>): List<Long>

    fun findThreadIdsAsync(searchStoreEntry: List<SearchIndexEntry>): Observable<List<Long>> {
        // The lookup runs on the io scheduler and is delivered through the returned
        // Observable.
        return Observable.fromCallable { findThreadIds(searchStoreEntry) }.subscribeOn(Schedulers.io())
    }

    abstract fun count(): Int

    /**
     * The count runs only when subscribed, and then on the io scheduler.
     */
    fun countAsync(): Observable<Int> {
        return Observable.fromCallable { count() }.subscribeOn(Schedulers.io())
    }

    /**
     * Indexes the entries' message ids first, then looks up thread ids for the same entries;
     * swapping the steps would query before the entries are indexed.
     */
    open fun indexAndFindThreadIds(searchStoreEntries: List<SearchIndexEntry>): List<Long> {
        indexMessages(searchStoreEntries.map { it.messageId })
        return findThreadIds(searchStoreEntries)
    }

    fun findIdsAsync(searchStoreEntries: List<SearchIndexEntry>): Observable<List<Long>> {
        return Observable.fromCallable {
            indexAndFindThreadIds(searchStoreEntries)
        }.subscribeOn(Schedulers.io())

    }

    /** Empties the search index and its suggestions; emits the number of index entries deleted. */
    abstract fun deleteAll(): Observable<Int>
}
