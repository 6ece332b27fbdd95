package unnamed

/**
 * A read or star state applied to threads at once (ThreadActionsRouter, bulk changes).
 */
enum class ThreadState {
    READ,
    UNREAD,
    STARRED,
    UNSTARRED
}
