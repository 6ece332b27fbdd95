package unnamed

/*
 * The thread infos a bulk action sends (BulkThreadActionHandler), made under [transactionId], the
 * last server transaction the device had applied.
 */

/** Each thread of the messages, with the ids of its messages here. */
fun List<Message>.toMessageThreadInfos(transactionId: Long): List<ThreadInfo> =
    groupBy { it.threadId }.map { (threadId, messages) -> ThreadInfo(threadId, transactionId, messages.map { it.messageId }) }

fun List<MessageThread>.toThreadInfos(): List<ThreadInfo> = map { ThreadInfo(it.id, it.transactionId) }

/**
 * The rows left out of a bulk action: a thread row by its thread id, a message row by its message
 * id (its thread is not known here, so the thread id is 0).
 */
fun Set<UiId>.toExcludedThreadInfos(transactionId: Long): List<ThreadInfo> = map {
    when (it) {
        is UiId.ThreadId -> ThreadInfo(it.id, transactionId)
        is UiId.MessageId -> ThreadInfo(0L, transactionId, listOf(it.id))
    }
}
