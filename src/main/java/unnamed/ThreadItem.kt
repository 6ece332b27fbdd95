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
        fun applyAction(action: ThreadAction) {
            when (action) {
                ThreadAction.READ -> unread = false
                ThreadAction.UNREAD -> unread = true
                ThreadAction.STARRED -> starred = true
                ThreadAction.UNSTARRED -> starred = false
            }
        }
    }

    /** The [UiId] the row is selected under. */
    val uiId: UiId
        get() = key?.let { UiId.MessageId(it) } ?: UiId.ThreadId(id)
}
