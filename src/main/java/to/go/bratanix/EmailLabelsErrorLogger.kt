/*
 * Shared error callback that logs a failure to read the email labels hidden config, passing the
 * Throwable along.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

object EmailLabelsErrorLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        MessageActivity.logger.error("Failed to get email labels feature hidden config", p1)
    }
}
