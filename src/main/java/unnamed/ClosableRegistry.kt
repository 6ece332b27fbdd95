package unnamed

/**
 * Keeps [AutoCloseable] instances by key until the [ClosableRegistry] is cleared.
 */
public abstract class ClosableRegistry {

    /**
     * A val, so the store is created with the registry and never replaced.
     */
    private val closeables: CloseableStore? = CloseableStore()

    /**
     * Registers [closeable] under [key].
     */
    public fun register(key: String, closeable: AutoCloseable) {
        closeables?.put(key, closeable)
    }

    /**
     * Clears all `AutoCloseable` registered with [register], then calls [onCleared].
     */
    public fun closeAll() {
        // The store is cleared before onCleared runs, so an override finds no registered
        // closeables.
        closeables?.clear()
        onCleared()
    }

    /**
     * Retrieve a "closeable" previously [provided][register] to [ClosableRegistry].
     */
    public fun <T : AutoCloseable> getCloseable(key: String): T? {
        return closeables?.get(key)
    }

    /**
     * Called by [closeAll] after the registered closeables have been cleared.
     */
    public open fun onCleared() {
    }
}
