package unnamed

/**
 * The id of a row of a thread list: a thread's id in conversation view, a message's id otherwise.
 */
sealed class UiId {
    data class ThreadId(val id: Long) : UiId()

    data class MessageId(val id: String) : UiId()
}
