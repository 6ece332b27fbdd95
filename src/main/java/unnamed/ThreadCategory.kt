package unnamed

/**
 * The inbox tab a thread list shows: every thread (NONE), the priority ones (state flag 4096) or
 * the other ones. The queries compare the constant's name; the ordinal is the high part of a
 * sieve's state.
 */
enum class ThreadCategory {
    NONE,
    PRIORITY,
    OTHER
}
