package unnamed

/**
 * What a row's own controls or the selection bar do to a thread's read and star state.
 */
enum class ThreadAction {
    READ,
    UNREAD,
    STARRED,
    UNSTARRED
}
