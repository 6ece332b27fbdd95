/*
 * Message-thread storage layer where subclasses supply the single queries and the concrete methods
 * here compose them into multi-step writes and Rx wrappers. A thread's row, its folder mappings
 * and its label rows are stored separately, so updateThreads and deleteThread each touch all
 * three. Several edits read a thread with getThread, change the object, then write it back through
 * saveThreadSync, which replaces its mappings and labels. Id lists are split into chunks of
 * threadLimit before bulk queries. The Observable.fromCallable wrappers defer the synchronous work
 * until subscription, so it runs on the subscribing thread unless a scheduler is applied.
 */
package unnamed

import io.reactivex.Single
import java.util.Calendar
import kotlin.math.max
import io.reactivex.Observable
import io.reactivex.Flowable
import io.reactivex.Completable
import androidx.paging.DataSource

abstract class ThreadDao {
    // Maximum number of ids passed to a single chunked query
    private val threadLimit = 900

    private val logger = LoggerFactory.getLogger(ThreadDao::class.java, "db")

    abstract fun observeUnread(threadId: Long): Flowable<Boolean>

    abstract fun getThreadIdByCid(cid: Long): Long?

    abstract fun streamThread(id: Long): Flowable<MessageThread>

    abstract fun getThread(id: Long): MessageThread?

    abstract fun streamThreads(threadIds: List<Long>): Flowable<List<MessageThread>>

    abstract fun getThreadsByIds(threadIds: List<Long>): List<MessageThread>

    abstract fun getSentThreadsPager(
        folderId: Int,
        filterType: String
    ): DataSource.Factory<Int, ExtendedThread>

    abstract fun getDraftThreadsPager(
        folderId: Int,
        filterType: String
    ): DataSource.Factory<Int, ExtendedThread>

    abstract fun getScheduledThreadsPager(
        folderId: Int,
        filterType: String
    ): DataSource.Factory<Int, ExtendedThread>

    abstract fun getPinnedThreadsPager(
        folderId: Int,
        category: String,
        showPinnedAtTop: Boolean
    ): DataSource.Factory<Int, ExtendedThread>

    abstract fun setFlag(threadId: Long, flag: Int): Completable

    abstract fun setFlagWithPriority(threadId: Long, flag: Int): Completable

    abstract suspend fun shouldBulkFetch(
        folderId: Int,
        filterType: String,
        category: String,
        sortBy: String,
        cursor: Long
    ): Boolean

    abstract fun getDraftCount(): Int

    abstract fun updateStarred(threadIds: List<Long>, starred: Boolean)

    abstract fun getScheduledCount(): Int

    abstract fun getPinnedCount(): Int

    abstract fun updateThreadFolder(threadId: Long, labelId: Int)

    abstract fun addLabelToThreads(threadIds: List<Long>, labelId: Int)

    abstract fun deleteMessages(threadIds: List<Long>)

    abstract fun deleteScheduledThreads(ids: List<Long>): Int

    abstract fun setRead(threadIds: List<Long>, read: Boolean)

    abstract fun deleteDrafts(ids: List<Long>): Int

    /**
     * Returns the ids of the inserted rows, which updateThreads hands back to its callers.
     */
    abstract fun insertThreadRows(threads: List<MessageThread>): List<Long>

    abstract fun deleteThreadMappings(threadId: Long): Int

    abstract fun deleteThreadLabels(threadId: Long): Int

    abstract fun deleteThreadRow(id: Long): Int

    abstract fun insertThread(thread: MessageThread): Long

    abstract fun getThreadIds(folderId: Int): List<Long>


    abstract fun getTransaction(threadId: Long): ThreadTransaction?

    abstract fun getFolderThreadsPager(
        folderId: Int,
        filterType: String,
        category: String
    ): DataSource.Factory<Int, ExtendedThread>

    abstract fun updateDraftsThreadId(oldThreadId: Long, newThreadId: Long)

    abstract fun insertLabels(threadId: Long, labelIds: List<Int>)

    abstract fun getFolderMappings(threadId: Long): List<FolderThread>

    abstract fun insertFolderMappings(mapping: List<FolderThread>): List<Long>

    abstract fun getLabelThreadsPager(
        labelId: Int,
        excludedFolderIds: List<Int>
    ): DataSource.Factory<Int, ExtendedThread>

    abstract fun getLabelThreads(
        labelId: Int,
        excludedFolderIds: List<Int>,
        limit: Int
    ): Single<List<MessageThread>>

    abstract fun updateScheduledThreadId(oldThreadId: Long, newThreadId: Long)

    abstract fun insertThreadFolderMappings(mapping: List<LabelThread>): List<Long>

    abstract fun getThreadTransactions(threadIds: List<Long>): Single<List<ThreadTransaction>>

    abstract fun getThreadsForIds(threadIds: List<Long>): Single<List<MessageThread>>

    abstract fun getFolderThreads(
        folderId: Int, filterType: String, category: String, sortBy: String, limit: Int
    ): Single<List<MessageThread>>

    /**
     * Emits the single thread once and completes, and an error from getThreadSingle arrives as an
     * Observable error.
     */
    fun observeThread(id: Long): Observable<MessageThread> = getThreadSingle(id).toObservable()

    abstract fun getThreadSingle(id: Long): Single<MessageThread>

    /**
     * Runs one getThreadTransactions query per chunk of at most threadLimit ids, so 2,000 ids give
     * queries of 900, 900 and 200.
     */
    fun getTransactions(threadIds: List<Long>): Observable<List<ThreadTransaction>> {
        return threadIds.mapChunksToSequence(threadLimit) {
            getThreadTransactions(it)
        }
    }

    /**
     * Chunks ids the same way as getTransactions, with one getThreadsForIds query per chunk.
     */
    fun observeThreads(ids: List<Long>): Observable<List<MessageThread>> {
        return ids.mapChunksToSequence(threadLimit) {
            getThreadsForIds(it)
        }
    }

    /**
     * Does the same work as updateThreadsAsync, so each thread's mappings and labels are replaced
     * before its row is inserted.
     */
    fun insertThreads(threads: List<MessageThread>): Observable<List<Long>> {
        return Observable.fromCallable {
            updateThreads(threads)
        }
    }

    /**
     * Emits Unit once saveThreadSync has rewritten the thread.
     */
    fun saveThreadAsync(thread: MessageThread): Observable<Unit> {
        return Observable.fromCallable {
            saveThreadSync(thread)
        }
    }


    /**
     * This implementation only runs the three count queries and discards their results, then
     * returns true, which observeCleared emits.
     */
    open fun cleanUp(): Boolean {
        getPinnedCount()
        getDraftCount()
        getScheduledCount()
        return true
    }

    fun observeCleared(): Observable<Boolean> {
        return Observable.fromCallable {
            cleanUp()
        }
    }

    /**
     * Undoes one draft, and leaves a missing thread or one with no drafts untouched. Both counters
     * drop by one and are floored at zero, and folderId leaves folderIds once no draft is left.
     * Example: uniqueMessageCount 1 and draftCount 1 both become 0, so the row, labels and
     * mappings are deleted; with uniqueMessageCount 3 and draftCount 2 the counts become 2 and 1,
     * the folder stays and the thread is rewritten.
     */
    open fun removeDraft(threadId: Long, folderId: Int) {
        logger.info("Removing draft from thread with id - $threadId")
        val thread = getThread(threadId) ?: return
        if (thread.draftCount == 0) return
        thread.uniqueMessageCount = max(thread.uniqueMessageCount - 1, 0)
        thread.draftCount = max(thread.draftCount - 1, 0)
        if (thread.draftCount == 0 && thread.folderIds.contains(folderId)) {
            // Reassigns a modified copy, so the list object the thread held is not changed in
            // place.
            thread.folderIds = thread.folderIds.toMutableList().also { it.remove(folderId) }
        }
        if (thread.uniqueMessageCount == 0) {
            deleteThread(threadId)
            logger.info("Deleted thread with id  - $threadId")
        } else {
            logger.info("Inserting thread - $thread")
            saveThreadSync(thread)
        }
    }

    /**
     * Removes one scheduled message from the thread's counts. The folder test subtracts one from
     * remainingScheduled first, so a value of 1 gives max(0, 0) = 0 and drops folderId, while 3
     * gives 2 and keeps it. No draft or scheduled counter on the thread is checked, so only
     * uniqueMessageCount decides between deleting and rewriting.
     */
    open fun updateThreadField(threadId: Long, folderId: Int, remainingScheduled: Long) {
        logger.info("Removing scheduled msg from thread with id - $threadId")
        val thread = getThread(threadId) ?: return
        thread.uniqueMessageCount = max(thread.uniqueMessageCount - 1, 0)
        if (max(remainingScheduled - 1, 0L) == 0L && thread.folderIds.contains(folderId)) {
            thread.folderIds = thread.folderIds.toMutableList().also { it.remove(folderId) }
        }
        if (thread.uniqueMessageCount == 0) {
            deleteThread(threadId)
            logger.info("Deleted thread with id  - $threadId")
        } else {
            logger.info("Inserting thread - $thread")
            saveThreadSync(thread)
        }
    }

    /**
     * The delete runs before the save, so a newThread with the same id is written fresh, without
     * the old mappings or labels.
     */
    open fun replaceThread(threadId: Long, newThread: MessageThread) {
        logger.info("replacing olderThread: $threadId with $newThread")
        deleteThread(threadId)
        saveThreadSync(newThread)
    }

    /**
     * The !! throws NullPointerException when threadId has no row. This adds one draft, stamps
     * lastMessageDraftTimestamp with the current time in milliseconds and adds labelId to
     * folderIds at most once before rewriting the thread.
     */
    open fun setDraftFolder(threadId: Long, labelId: Int) {
        val thread = getThread(threadId)!!
        thread.uniqueMessageCount += 1
        thread.draftCount += 1
        thread.lastMessageDraftTimestamp = Calendar.getInstance().timeInMillis
        if (!thread.folderIds.contains(labelId))
            thread.folderIds = thread.folderIds.toMutableList().also { it.add(labelId) }
        saveThreadSync(thread)
    }

    open fun updateLabels(
        threadIds: List<Long>,
        labelsAdded: Set<Int>,
        labelsRemoved: Set<Int>
    ) {
        // Ids without a stored thread are skipped by mapNotNull.
        val threads = threadIds.mapNotNull { getThread(it) }
        threads.forEach { thread ->

            val filteredList = thread.labelIds.toMutableSet().apply {
                // Removal runs before addition, so a label in both sets ends up present: labels
                // {1, 2} with removed {2} and added {2, 3} give {1, 2, 3}.
                removeAll(labelsRemoved)
                addAll(labelsAdded)
            }
            // Old label rows are cleared first so the inserts below write only the new set.
            deleteThreadLabels(thread.id)
            insertLabels(thread.id, filteredList.toList())
            insertThreadFolderMappings(filteredList.map { LabelThread(thread.id, it) })
        }
    }

    /**
     * Single-thread form of updateThreads, and the returned ids are discarded.
     */
    fun saveThreadSync(thread: MessageThread) {
        updateThreads(listOf(thread))
    }

    /**
     * The !! throws when oldThreadId is missing. The old thread is always deleted. Only when
     * newThreadId is not yet stored is the object inserted under the new id and the drafts and
     * scheduled rows re-pointed. If newThreadId already exists, that thread is kept as it is.
     * insertThread writes only the thread row here, not folder or label rows.
     */
    open fun updateThreadId(oldThreadId: Long, newThreadId: Long) {
        logger.info("Updating oldThreadId - $oldThreadId to newThreadId - $newThreadId")
        val thread: MessageThread = getThread(oldThreadId)!!
        deleteThread(oldThreadId)
        if (getThread(newThreadId) == null) {
            thread.id = newThreadId
            insertThread(thread)
            updateDraftsThreadId(oldThreadId, newThreadId)
            updateScheduledThreadId(oldThreadId, newThreadId)
        }
    }

    /**
     * Each updateStarred call gets a chunk sized by threadLimit.
     */
    fun setStarred(threadIds: List<Long>, starred: Boolean): Observable<Unit> {
        // Nothing happens until subscription, and 2,000 ids lead to three updateStarred calls of
        // 900, 900 and 200.
        return Observable.fromCallable {
            logger.info("Updating star state for threads : $threadIds. Setting starred flag as $starred")
            threadIds.forEachChunk(threadLimit) {
                updateStarred(it, starred)
            }
        }
    }

    /**
     * Replaces rather than merges. Each thread's folder mappings and labels are deleted first,
     * then folder mappings built from folderIds and label rows from toLabelThreads are inserted
     * for the whole batch, and finally the thread rows. Deleting first keeps stale folders and
     * labels from surviving, and an empty list inserts empty batches and returns whatever
     * insertThreadRows gives for them.
     */
    open fun updateThreads(threads: List<MessageThread>): List<Long> {
        logger.info("performing update for threads: $threads")

        threads.forEach {
            deleteThreadMappings(it.id)
            deleteThreadLabels(it.id)
        }
        insertFolderMappings(threads.flatMap { thread ->
            thread.folderIds.map { FolderThread(thread.id, it) }
        })
        insertThreadFolderMappings(threads.flatMap { it.toLabelThreads() })
        return insertThreadRows(threads)
    }

    fun updateThreadsAsync(thread: List<MessageThread>): Observable<List<Long>> {
        return Observable.fromCallable {
            updateThreads(thread)
        }
    }


    /**
     * Passes read unchanged to setRead for each chunk of at most threadLimit ids.
     */
    fun setUnread(threadIds: List<Long>, read: Boolean): Observable<Unit> {
        return Observable.fromCallable {
            logger.info("Updating read state for threads : $threadIds. Setting state unread as $read")
            threadIds.forEachChunk(threadLimit) {
                setRead(it, read)
            }
        }
    }

    /**
     * Removes the row, its label rows and its folder mappings, and leaves drafts, messages and
     * scheduled entries in place.
     */
    open fun deleteThread(threadId: Long) {
        deleteThreadRow(threadId)
        deleteThreadLabels(threadId)
        deleteThreadMappings(threadId)
    }

    /**
     * For each chunk this deletes drafts, messages and scheduled entries, and the thread rows
     * themselves are left alone.
     */
    open fun deleteThreads(ids: List<Long>) {
        ids.forEachChunk(threadLimit) {
            deleteDrafts(it)
            deleteMessages(it)
            deleteScheduledThreads(it)
        }
    }

    /**
     * Ids already stored under folderId lose their drafts and messages. The others get folderId
     * stripped from folderIds and their rows reinserted. Every id in threadIds then gets folderId
     * through addLabelToThreads. Example: ids [1, 2] with folder holding [2, 5] delete 2's drafts
     * and messages, rewrite 1 without folderId, then label both.
     */
    open fun updateThreadFolderIds(threadIds: List<Long>, folderId: Int) {
        val filteredThreadIds = getThreadIds(folderId).filter { threadIds.contains(it) }
        filteredThreadIds.forEachChunk(threadLimit) {
            deleteDrafts(it)
            deleteMessages(it)
        }
        val remainingThreadIds = threadIds.filter { !filteredThreadIds.contains(it) }
        remainingThreadIds.forEachChunk(threadLimit) {
            val threadIds = getThreadsByIds(it)
            insertThreadRows(threadIds.map { thread ->
                thread.copy(folderIds = thread.folderIds.filter { it != folderId }.toMutableList())
            })
        }
        threadIds.forEachChunk(threadLimit) {
            addLabelToThreads(it, folderId)
        }
    }

    /** Deletes every thread with its folder, label and pin rows; emits the number of threads deleted. */
    abstract fun deleteAll(): Observable<Int>
}
