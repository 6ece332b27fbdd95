/*
 * Logs any throwable at error level through the view model's shared logger, without rethrowing.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object LogUpdateErrorFunction : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        ThreadListViewModel.logger.error("Error updating access revoked: ", e)
    }
}
