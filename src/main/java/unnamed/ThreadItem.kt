package unnamed

/**
 * A selected row of a thread list: its thread id, its message id (message view) and the read and
 * star state the selection bar offers to change.
 */
class ThreadItem(
    val id: Long,
    val key: String?,
    val state: State,
) {
    /** The row's read and star state, changed as actions are applied to it. */
    class State(var unread: Boolean, var starred: Boolean) {
        fun applyAction(action: ThreadState) {
            when (action) {
                ThreadState.READ -> unread = false
                ThreadState.UNREAD -> unread = true
                ThreadState.STARRED -> starred = true
                ThreadState.UNSTARRED -> starred = false
            }
        }
    }

    /** The [UiId] the row is selected under. */
    val uiId: UiId
        get() = key?.let { UiId.MessageId(it) } ?: UiId.ThreadId(id)
}
