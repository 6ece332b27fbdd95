/*
 * Error callback that accepts any Throwable and does nothing with it, so the error is swallowed.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit - Error ignored
object IgnoreErrorHandler : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        ignoreError(e)
    }

    fun ignoreError(e: Throwable) {
    }
}
