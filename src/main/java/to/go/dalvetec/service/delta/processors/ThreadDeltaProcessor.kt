/*
 * Applies thread deltas by decoding JSON into a MessageThread or a ThreadPatch, merging it with
 * the stored thread and then saving, indexing, notifying or deleting it. modify handles
 * patch-style transactions. mergeThread combines a full incoming thread with the stored copy.
 * saveThread clears sentinel timestamps before writing. The nullable min and max helpers treat a
 * missing timestamp as absent rather than as zero.
 */
package to.go.dalvetec.service.delta.processors

import to.go.dalvetec.service.delta.DeltaTransactionType
import unnamed.LoggerFactory
import unnamed.MessageThread
import unnamed.SearchIndexer
import unnamed.ThreadNotificationService
import unnamed.ThreadPatch
import unnamed.ThreadSyncService
import unnamed.applyPatch
import unnamed.fromJson

class ThreadDeltaProcessor(
    val threadService: ThreadSyncService,
    val searchService: SearchIndexer,
    val threadNotificationService: ThreadNotificationService
)
{
    companion object
    {
        val logger = LoggerFactory.getLogger(ThreadDeltaProcessor::class.java, "thread-delta-processor")
    }

    /**
     * MODIFY needs non-null data and fails through !! otherwise; UNKNOWN returns the thread
     * unchanged, and every other listed type throws IllegalArgumentException.
     */
    fun MessageThread.modify(type: DeltaTransactionType, data: String?) :MessageThread
    {
        val updatedThread = when(type)
        {
            DeltaTransactionType.MODIFY ->
            {
                val newThread = data!!.fromJson<ThreadPatch>().let {
                    this.applyPatch(it)
                }

                logger.debug("replacing thread: $this with new thread: $newThread")

                newThread
            }
            DeltaTransactionType.UNKNOWN -> this
            DeltaTransactionType.CREATE, DeltaTransactionType.DELETE, DeltaTransactionType.SYNC, DeltaTransactionType.CUSTOM_ACTION, DeltaTransactionType.READ_RECEIPT -> throw IllegalArgumentException("Invalid delta type: $type")
        }

        return updatedThread
    }

    fun init(data: String) = data.fromJson<MessageThread>()
    /**
     * The incoming thread wins except for draft, message and attachment counts and folderIds,
     * which come from the stored thread. Example: incoming sent 100 and stored 200 gives 200;
     * incoming scheduled null and stored 50 gives 50.
     */
    fun mergeThread(objectId: Long, data: String): MessageThread {
        val thread = init(data)
        val existing = findThread(objectId)
        if (existing == null) {
            return thread
        }
        thread.apply {
            draftCount = existing.draftCount
            folderIds = existing.folderIds
            uniqueMessageCount = existing.uniqueMessageCount

            lastMessageDraftTimestamp = max(thread.lastMessageDraftTimestamp, existing.lastMessageDraftTimestamp)
            lastMessageSentTimestamp = max(thread.lastMessageSentTimestamp, existing.lastMessageSentTimestamp)
            lastMessageReceivedTimestamp = max(thread.lastMessageReceivedTimestamp, existing.lastMessageReceivedTimestamp)

            attachmentCount = existing.attachmentCount
            firstScheduledTimestamp = min(thread.firstScheduledTimestamp, existing.firstScheduledTimestamp)
        }
        return thread
    }

    /**
     * Long.MIN_VALUE timestamps become null before the thread is written with updateThreadIfNewer
     * and indexed.
     */
    fun saveThread(data: MessageThread)
    {
        data.lastMessageDraftTimestamp?.let {
            if (it == Long.MIN_VALUE) {
                data.lastMessageDraftTimestamp = null
            }
        }
        data.lastMessageReceivedTimestamp?.let {
            if (it == Long.MIN_VALUE) {
                data.lastMessageReceivedTimestamp = null
            }
        }
        data.lastMessageSentTimestamp?.let {
            if (it == Long.MIN_VALUE) {
                data.lastMessageSentTimestamp = null
            }
        }

        threadService.updateThreadIfNewer(data)
        searchService.indexThread(data)
    }
    fun notifyThread(thread: MessageThread) = threadNotificationService.sendNotification(thread)
    fun findThread(objectId: Long) = threadService.getThreadSync(objectId)
    /**
     * data is unused; the thread is deleted, counted in the search indexer and removed from the
     * excluded list, in that order.
     */
    fun deleteThread(objectId: Long, data: String?) {
        threadService.deleteThread(objectId)
        searchService.countThread(objectId)
        threadService.removeExcludedThread(objectId)
    }

    /**
     * One null returns the other value and two nulls return null, so a missing timestamp never
     * overrides a known one.
     */
    private fun max(a: Long?, b: Long?): Long? {
        return when
        {
            (a == null || b == null) -> a ?: b
            else -> kotlin.math.max(a, b)
        }
    }

    private fun min(a: Long?, b: Long?): Long? {
        return when
        {
            (a == null || b == null) -> a ?: b
            else -> kotlin.math.min(a, b)
        }
    }
}
