package unnamed

/** What the user did in the priority-inbox move dialog, as the analytics event reports it. */
enum class PriorityAction {
    CANCELLED,
    PRIORITY_INBOX_MOVED,
    OTHERS_MOVED,
}
