package unnamed

import java.util.concurrent.CancellationException

/**
 * Thrown when a mutation is interrupted.
 */
internal class MutationInterruptedException :
    CancellationException("Mutation interrupted") {
    /**
     * Returns this with an empty trace, so each throw skips the stack walk.
     */
    override fun fillInStackTrace(): Throwable {
        // No stack trace is captured for this exception.
        stackTrace = arrayOf()
        return this
    }
}
