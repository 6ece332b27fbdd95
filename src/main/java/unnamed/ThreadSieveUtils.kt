package unnamed

/**
 * A sieve's filter and category packed into one number, its state: the filter's ordinal in the
 * low four bits and the category's above them. The state keys a folder's sync data
 * (FolderSyncStore) and is sent to the server as the list parameter `l`, where 0 is all threads,
 * 1 unread and 2 starred.
 */
object ThreadSieveUtils {
    private const val FILTER_BITS = 4
    private const val FILTER_MASK = (1 shl FILTER_BITS) - 1

    fun combine(filter: ThreadFilter, category: ThreadCategory): Int =
        filter.ordinal or (category.ordinal shl FILTER_BITS)

    /** The state of [filter] with no category; with no filter, the state of the whole folder. */
    fun stateOf(filter: ThreadFilter = ThreadFilter.ALL): Int = combine(filter, ThreadCategory.NONE)

    /** An unknown filter part reads as ALL. */
    fun filterOf(state: Int): ThreadFilter =
        ThreadFilter.entries.getOrElse(state and FILTER_MASK) { ThreadFilter.ALL }

    /** An unknown category part reads as NONE. */
    fun categoryOf(state: Int): ThreadCategory =
        ThreadCategory.entries.getOrElse(state ushr FILTER_BITS) { ThreadCategory.NONE }

    /** The state as stored: its filter and category packed again, so unknown parts fall away. */
    fun toKey(state: Int): Int = combine(filterOf(state), categoryOf(state))

    /** The state with its category dropped, the entry every category of a filter falls back to. */
    fun normalizeState(state: Int): Int = stateOf(filterOf(state))

    /** A sieve with no category: the folder's plain list, with pinned threads on top. */
    fun isDefault(sieve: ThreadSieve): Boolean = sieve.category == ThreadCategory.NONE

    /** A sieve that narrows only by category, with every thread of that category. */
    fun isCategoryOnly(sieve: ThreadSieve): Boolean = sieve.filter == ThreadFilter.ALL
}
