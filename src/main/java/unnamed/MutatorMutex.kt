/*
 * Runs suspend blocks one at a time, where a new mutation cancels the running one unless the
 * running one has higher priority. mutate registers a Mutator for its own Job in the shared atomic
 * slot before it takes the Mutex. A caller with lower priority is therefore rejected with
 * CancellationException at once. A caller with equal or higher priority cancels the current
 * holder's job and then waits for the lock.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class MutatorMutex {
    private val currentMutator = AtomicReference<Mutator?>(null)
    private val mutex = Mutex()

    suspend fun <R> mutate(
        priority: MutatePriority = MutatePriority.Default,
        block: suspend () -> R
    ): R = coroutineScope {
        val mutator = Mutator(priority, coroutineContext[Job]!!)
        enqueueMutator(mutator)
        mutex.withLock {
            try {
                block()
            } finally {
                // Clears the slot only if no later mutator has replaced this one, so a successor's
                // registration survives this block finishing.
                currentMutator.compareAndSet(mutator, null)
            }
        }
    }

    // Installs the new mutator and cancels the one it replaces, unless that one has a higher priority.
    private fun enqueueMutator(mutator: Mutator) {
        while (true) {
            val oldMutator = currentMutator.get()
            if (oldMutator == null || mutator.hasPriorityAtLeast(oldMutator)) {
                if (currentMutator.compareAndSet(oldMutator, mutator)) {
                    oldMutator?.cancel()
                    return
                }
            } else {
                throw CancellationException("Current mutation had a higher priority")
            }
        }
    }

    private class Mutator(val priority: MutatePriority, val job: Job) {
        fun hasPriorityAtLeast(other: Mutator): Boolean = this.priority >= other.priority

        fun cancel() {
            job.cancel(MutationInterruptedException())
        }
    }
}
