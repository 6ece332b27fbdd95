package unnamed

import java.util.concurrent.CancellationException

/**
 * Forwards back events to the [onBack] callback as a [Flow] fed by a channel.
 */
internal class OnBackInstance(
    scope: SessionCoroutineScope,
    val isPredictiveBack: Boolean,
    onBack: suspend (Flow<BackEventCompat>) -> Unit
) {

    val backEvents = createChannel<BackEventCompat>(
        capacity = -2,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private val job = scope.launch {
        var progressCalled = false
        val progress = backEvents
            .consumeAsFlow()
            .onCompletion { progressCalled = true }
        onBack(progress)
        // onBack must collect the progress flow to completion. Returning without doing so fails
        // the job.
        check(progressCalled) { "You must collect the progress flow" }
    }

    /**
     * Closes the channel of back events.
     */
    fun close() = backEvents.close()

    /**
     * Offers the event to the [onBack] flow collector without suspending.
     *
     * @param backEvent The event to be sent to the [onBack] flow collector.
     *
     * @return the result of the send attempt.
     */
    fun sendBackEvent(backEvent: BackEventCompat) = backEvents.trySend(backEvent)

    /**
     * Cancel back handling and the [onBack] flow collection.
     */
    fun cancel() {
        // The channel is cancelled before the job, so later sendBackEvent calls fail instead of
        // queueing.
        backEvents.cancel(CancellationException("onBack cancelled"))
        job.cancel()
    }
}
