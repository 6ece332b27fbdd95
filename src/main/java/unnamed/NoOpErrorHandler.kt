package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit - no-op, error ignored
object NoOpErrorHandler : Lambda<Unit>(1), Function1<Throwable, Unit> {
    /**
     * Swallows every error, so failures passed here leave no trace.
     */
    override fun invoke(t: Throwable) { ignoreError(t) }

    fun ignoreError(t: Throwable) {
        // Intentionally empty - errors are ignored
    }
}
