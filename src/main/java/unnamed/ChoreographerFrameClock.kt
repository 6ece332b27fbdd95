/*
 * Supplies frame times by suspending until the main Choreographer's next frame, then resuming with
 * onFrame's result or the exception it threw.
 */
package unnamed

import android.view.Choreographer

object ChoreographerFrameClock : MonotonicFrameClock {

    private val choreographer = CoroutineBuilders.runBlocking(Dispatchers.Main.immediate) {
        Choreographer.getInstance()
    }

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R =
        suspendCancellableCoroutine { co ->
            val callback = Choreographer.FrameCallback { time ->
                co.resumeWith(runCatching { onFrame(time) })
            }
            choreographer.postFrameCallback(callback)
            // Cancelling removes the pending callback, so onFrame never runs for a cancelled
            // caller.
            co.invokeOnCancellation {
                choreographer.removeFrameCallback(callback)
            }
        }

}
