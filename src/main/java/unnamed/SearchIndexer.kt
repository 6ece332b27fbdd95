/*
 * Turns messages and threads into SearchIndexEntry rows and passes them to the search store. It
 * also runs queries against both the store and a remote search API. Local queries are wrapped in %
 * on both sides, so "cat" is sent as "%cat%".
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import org.jsoup.Jsoup

/**
 * Takes care of indexing the messages and threads
 */
class SearchIndexer(private val searchAPI: SearchApi, private val searchDao: SearchStore)
{
    fun countMessage(messageId: String) = searchDao.findRowIdForMessage(messageId)

    fun countThread(threadId: Long) = searchDao.countMessagesForThread(threadId)


    fun stripHtml(html: String): String
    {
        return Jsoup.parse(html).text()
    }

    fun toSearchMessage(message: Message): SearchIndexEntry
    {
        val strippedHtml = stripHtml(message.body ?: "")
        return SearchIndexEntry(
            threadId = message.threadId,
            messageId = message.messageId,
            umid = message.umid,
            subject = message.subject,
            snippet = message.snippet,
            bodyText = strippedHtml,
            participants = message.from.map { it.email }.toString()
        )
    }

    /**
     * Sets no message id, umid or body text. participants is the toString of the from, to and bcc
     * addresses in that order, for example [a@x, b@y].
     */
    fun toSearchThread(thread: MessageThread): SearchIndexEntry
    {
        return SearchIndexEntry(
            threadId = thread.id,
            snippet = thread.snippet,
            subject = thread.subject,
            participants = thread.threadParticipant.let { it.from + it.to + it.bcc }
                .map { it.address }.toString()
        )
    }

    /**
     * Drafts are dropped before mapping, so a list of only drafts passes an empty list to the
     * store.
     */
    fun indexMessages(messages: List<Message>): Observable<List<Long>>
    {
        return searchDao.findIdsAsync(
            messages.filter { !it.isDraft }
                .map { toSearchMessage(it) })
    }

    fun indexThread(thread: MessageThread)
    {
        // Unlike indexThreads, this returns nothing to the caller.
        searchDao.findThreadIds(listOf(toSearchThread(thread)))
    }

    fun indexThreads(threads: List<MessageThread>): Observable<List<Long>> = searchDao.findThreadIdsAsync(threads.map(::toSearchThread))

    fun searchMessageIds(query: String): Single<List<String>> = searchDao.queryMessageIdsAsync("%$query%")

    fun searchThreadIds(query: String): Single<List<Long>> = searchDao.queryThreadIdsAsync("%$query%")

    /**
     * The remote search result is passed through HotConverter.toHot before it is returned.
     */
    fun observeSearch(query: String, type: String): Observable<SearchResult> =
        HotConverter.toHot(searchAPI.search(SearchQuery(query, type)))

    fun getIndexCount(): Observable<Int> = searchDao.countAsync()

    /** Empties the search index (a full purge); emits how many entries it held. */
    fun clearAll(): Observable<Int> = searchDao.deleteAll()
}
