package unnamed

/**
 * A row of a thread list that mixes section headers with threads: a thread shown as a
 * conversation (its messages together) or as a thread row of its own.
 */
sealed class ListItem {
    data class ConversationItem(val conversation: MessageThread) : ListItem()

    data class ThreadItem(val thread: MessageThread) : ListItem()

    data class HeaderItem(val header: Header) : ListItem()

    /** A section's title; [id] tells sections apart. */
    data class Header(val id: Long, val title: String)
}
