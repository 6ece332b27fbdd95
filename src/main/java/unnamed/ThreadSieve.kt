package unnamed

/**
 * The threads a list shows: those of a folder or label ([source]), narrowed by [filter] and, in a
 * folder that sorts by priority, by [category].
 */
data class ThreadSieve(
    val source: DrawerOption,
    val filter: ThreadFilter = ThreadFilter.ALL,
    val category: ThreadCategory = ThreadCategory.NONE,
) {
    constructor(
        folder: Folder,
        filter: ThreadFilter = ThreadFilter.ALL,
        category: ThreadCategory = ThreadCategory.NONE,
    ) : this(DrawerFolder(folder), filter, category)

    constructor(label: Label) : this(DrawerLabel(label))

    /** The filter and category as one number (ThreadSieveUtils). */
    val state: Int
        get() = ThreadSieveUtils.combine(filter, category)

    /** The same source and category with the filter back at ALL. */
    fun reset(): ThreadSieve = copy(filter = ThreadFilter.ALL)
}
