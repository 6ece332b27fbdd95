/*
 * Resolves the Main coroutine dispatcher and decides what happens when that fails.
 * tryCreateDispatcher catches any Throwable from createDispatcher and hands it to
 * createFallbackDispatcher. With DEBUG false, that call rethrows the cause. With DEBUG true, it
 * returns a MissingDispatcher carrying the cause and hint, which isFailed detects.
 */
package unnamed

private val DEBUG = false

fun MainDispatcherFactory.tryCreateDispatcher(factories: List<MainDispatcherFactory>): CoroutineDispatcher {
    return try {
        createDispatcher(factories)
    } catch (cause: Throwable) {
        createFallbackDispatcher(cause, hintOnError())
    }
}

fun createFallbackDispatcher(cause: Throwable? = null, errorHint: String? = null): MissingDispatcher {
    if (DEBUG) return MissingDispatcher(cause, errorHint)
    // With no cause, throwMissingMainDispatcher raises IllegalStateException through error().
    if(cause != null) throw cause else throwMissingMainDispatcher()
}

fun throwMissingMainDispatcher(): Nothing {
    error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, " +
            "e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}

public fun CoroutineDispatcher.isFailed(): Boolean {
    return resolveDispatcher() is MissingDispatcher
}
