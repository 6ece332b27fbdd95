/*
 * Runs block up to times attempts, waiting between failures with delays that start at initialDelay
 * and are then given by strategy.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun <T> retry(
    times: Int = 5,
    initialDelay: Long = 2000,
    strategy: RetryStrategy = RetryStrategy.Default,
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    // The first times - 1 attempts swallow any Exception, and the last call below lets its
    // exception escape. With times of 1 or less, block runs once.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Exception) {
            // Failed attempt: wait and try again.
        }
        delay(currentDelay)
        currentDelay = strategy.nextDelay(currentDelay)
    }
    return block() // last attempt
}
