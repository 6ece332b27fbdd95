/*
 * Lets one coroutine wait until another caller wakes it, using a single slot that is swapped
 * atomically and holds the pending Job. sleep puts a fresh Job in the slot, checks the condition
 * and then joins that Job. resume and maybeResumeWithCause take the Job out of the slot and
 * complete it, either normally or with the given cause.
 */
package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class AwaitingSlot {

    companion object {
        private val suspensionUpdater = AtomicReferenceFieldUpdater.newUpdater(
                AwaitingSlot::class.java,
                Any::class.java,
            "suspension"
        )
    }

    @Volatile
    private var suspension: Any? = null

    /**
     * Resume the coroutine with optional cause indicating the reason why awaiting has been
     * interrupted.
     */
    fun maybeResumeWithCause(cause: Throwable?) {
        // getAndSet to null means only one caller completes a given Job; when the slot is already
        // empty the call does nothing.
        val suspension = suspensionUpdater.getAndSet(this, null) as CompletableJob? ?: return
        if (cause != null) suspension.completeExceptionally(cause) else suspension.complete()
    }

    fun resume() {
        maybeResumeWithCause(null)
    }

    suspend fun sleep(sleepCondition: () -> Boolean) {
        if (!trySuspend(sleepCondition)) {
            resume()
        }
    }

    /**
     * Try to suspend the coroutine until [resume] or [maybeResumeWithCause] is invoked later.
     */
    private suspend fun trySuspend(sleepCondition: () -> Boolean): Boolean {
        val suspension = Job()
        // This fails when another Job already sits in the slot; sleep then calls resume, which
        // clears and completes that Job.
        if (!suspensionUpdater.compareAndSet(this, null, suspension)) {
            return false
        }
        // The condition is checked only after the Job is installed, so a resume that arrives in
        // between still finds the Job and the wakeup is not lost.
        if (!sleepCondition()) {
            return false
        }
        suspension.join()
        return true
    }
}
