/*
 * Runs a suspending task in a scope built from the parent context: onClear launches a fresh job,
 * while onStart and onStop cancel any current job. The job field holds at most the latest launch.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RestartableTask(
    parentCoroutineContext: CoroutineContext,
    private val task: suspend CoroutineScope.() -> Unit
) : StatusCallbacks {

    private val scope = CoroutineScope(parentCoroutineContext)
    private var job: Job? = null

    /**
     * Cancels with CancellationException2 and clears the reference, so a later onClear starts with
     * no job.
     */
    override fun onStart() {
        job?.cancel(CancellationException2())
        job = null
    }

    override fun onStop() {
        job?.cancel(CancellationException2())
        job = null
    }

    override fun onClear() {
        // Any job still held is cancelled before the new launch, so only the newest launch stays
        // in job.
        job?.cancel("Old job was still running!")
        job = scope.launch {
            task()
        }
    }

}
