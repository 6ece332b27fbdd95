/*
 * Runs one callback when the lifecycle owner reaches started and another when it stops.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleActionObserver(
    private val foregroundAction: () -> Unit,
    private val backgroundAction: () -> Unit
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        foregroundAction()
    }

    override fun onStop(owner: LifecycleOwner) {
        backgroundAction()
    }
}
