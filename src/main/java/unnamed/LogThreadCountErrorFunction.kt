/*
 * Logs a failed thread count fetch as a warning, naming the held sieve through its string form.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class LogThreadCountErrorFunction(
    private val item: ThreadSieve
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        ThreadListViewModel.logger.warn("Failed to fetch thread count for: $item", e)
    }
}
