package unnamed

/**
 * How rows of a thread list are selected: not at all, one by one (MULTI), or all of the sieve at
 * once (BULK).
 */
enum class SelectionMode {
    NONE,
    MULTI,
    BULK
}
