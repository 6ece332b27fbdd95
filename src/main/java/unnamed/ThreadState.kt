package unnamed

/**
 * A read or star change made to threads: from a row's own controls, from the selection bar to the
 * selected rows (MarkAction), or as a bulk change on the server.
 */
enum class ThreadState {
    READ,
    UNREAD,
    STARRED,
    UNSTARRED
}
