package unnamed

/**
 * Which threads of a folder a thread list shows. The thread and message queries compare the
 * constant's name (ThreadDao, MessageDao2); the ordinal is the low part of a sieve's state.
 */
enum class ThreadFilter {
    ALL,
    UNREAD,
    STARRED
}
