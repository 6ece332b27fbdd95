package unnamed

/**
 * A [Query] is an abstraction around a cursor, as well as a mechanism for notifying observers
 * when the data in the cursor is modified.
 */
abstract class Query<RowType : Any>(
    // This query is registered here while it has at least one listener.
    @JvmField
    val queries: MutableList<Query<*>>,
    val mapper: (SqlCursor) -> RowType,
) {
    /**
     * The same lock guards both the listener list and registration in queries.
     */
    @JvmField
    val lock = QueryLock()

    @JvmField
    val listeners = newSafeList<Listener>()

    /**
     * Add the provided [listener] to the list of listeners that are notified on changes,
     * i.e., when the underlying result set is modified.
     */
    fun addListener(listener: Listener) {
        // The emptiness check and the add run under one lock, so the query joins queries only for
        // its first listener.
        synchronized(lock) {
            if (listeners.isEmpty()) queries.add(this)
            listeners.add(listener)
        }
    }

    /**
     * Remove the provided [listener] from the list of listeners that are notified on changes,
     * i.e., when the underlying result set is modified.
     */
    fun removeListener(listener: Listener) {
        // This removes the query from queries as soon as its last listener is gone.
        synchronized(lock) {
            listeners.remove(listener)
            if (listeners.isEmpty()) queries.remove(this)
        }
    }

    /**
     * Notify any and all added listeners that the result set is modified.
     */
    fun notifyListeners() {
        // Listeners are called while the lock is held, so add and remove wait until every listener
        // has been notified.
        synchronized(lock) {
            listeners.forEach { it.queryResultsChanged() }
        }
    }

    /**
     * Execute the query, and map each row using the [mapper] and return the results as a [List].
     */
    fun executeAsList(): List<RowType> {
        val result = mutableListOf<RowType>()
        // use closes the cursor even when next or mapper throws.
        createCursor().use { cursor ->
            while (cursor.next()) {
                result.add(mapper(cursor))
            }
        }
        return result
    }

    /**
     * Execute the query, and map only the first row using [mapper].
     *
     * @throws NullPointerException if no rows are returned
     */
    fun executeAsOne(): RowType = executeAsOneOrNull()
        ?: throw NullPointerException("ResultSet returned null for $this")

    /**
     * Execute the query, and map only the first row using [mapper].
     *
     * @throws IllegalStateException if more than 1 row is returned
     */
    fun executeAsOneOrNull(): RowType? = createCursor().use {
        // An empty result yields null, so executeAsOne turns it into a NullPointerException.
        if (!it.next()) return@use null

        val result = mapper(it)
        // This reads one row past the first, so a two-row result fails here instead of silently
        // dropping the second row.
        check(!it.next()) { "ResultSet returned more than 1 row for $this" }

        result
    }

    abstract fun createCursor(): SqlCursor

    /**
     * A listener for changes to the underlying result set.
     */
    fun interface Listener {
        /**
         * Called when the values in the related result set are modified.
         */
        fun queryResultsChanged()
    }
}
