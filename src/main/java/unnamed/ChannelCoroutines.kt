/*
 * Launches a coroutine that runs a writer block against a byte channel and returns a WriterJob
 * pairing that job with the channel. launchChannel can attach the job to the channel, and it
 * closes the channel when the job completes. writeChannel calls it with a factory-made channel and
 * attachJob set to true.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public fun CoroutineScope.launchChannel(
    context: CoroutineContext,
    channel: WriterChannel,
    attachJob: Boolean,
    block: suspend ByteWriterScope.() -> Unit
): WriterJob {
    // The handler is looked up in the calling scope's context, not in the context argument passed
    // to launch.
    val handler = coroutineContext[CoroutineExceptionHandler]
    val job = launch(context) {
        if (attachJob) channel.attachJob(coroutineContext[Job]!!)
        val scope = ByteWriterScope(this, channel)
        try {
            block(scope)
        } catch (cause: Throwable) {
            // With no handler, the failure is closed into the channel; otherwise it is rethrown
            // and fails the job.
            if (handler == null || handler == Dispatchers.Unconfined) {
                channel.close(cause)
            } else {
                throw cause
            }
        }
    }

    // Runs on every completion; cause is null after a normal finish.
    job.invokeOnCompletion { cause ->
        channel.close(cause)
    }

    return WriterJob(job, channel)
}

public fun CoroutineScope.writeChannel(
    coroutineContext: CoroutineContext = EmptyCoroutineContext,
    autoFlush: Boolean = false,
    block: suspend ByteWriterScope.() -> Unit
): ByteWriteChannel = launchChannel(
    coroutineContext,
    ByteChannelFactory.create(autoFlush),
    true,
    block
)
