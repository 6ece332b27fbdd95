/*
 * Tracks one press with a Mutex used as a gate. reset locks it when a press begins, and cancel or
 * release records the outcome and unlocks it. tryAwaitRelease suspends on the lock until then and
 * reports whether the press ended by release.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

internal class PressGestureScopeImpl(density: Density) : PressGestureScope, Density by density {
    private val pressedState = Mutex(false)
    var cancelled = false
    var released = false

    /**
     * Mutex.unlock throws IllegalStateException when the mutex is not locked, so each cancel or
     * release needs a reset before it.
     */
    fun cancel() {
        cancelled = true
        pressedState.unlock()
    }

    fun release() {
        released = true
        pressedState.unlock()
    }

    override suspend fun tryAwaitRelease(): Boolean {
        if (!released && !cancelled) {
            pressedState.lock()
            // Unlocking at once reopens the gate for other waiters and for the next reset.
            pressedState.unlock()
        }
        return released
    }

    // Leaves the mutex locked until the next cancel() or release().
    suspend fun reset() {
        pressedState.lock()
        released = false
        cancelled = false
    }
}
