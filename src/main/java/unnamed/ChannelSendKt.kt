package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel

@OptIn(InternalCoroutinesApi::class)
fun <E> SendChannel<E>.trySendBlocking(element: E): ChannelResult<Unit> {
    // Fast path
    val resultOnFirstAttempt = trySend(element)
    // Non-suspending attempt first, so no coroutine starts when there is buffer room.
    if (resultOnFirstAttempt.isSuccess) {
        return ChannelResult.success(Unit)
    }

    // Block until the element is sent; a failure is reported as a closed result
    return runBlocking {
        val sendResult = runCatching { send(element) }
        if (sendResult.isSuccess) ChannelResult.success(Unit) else ChannelResult.closed(sendResult.exceptionOrNull())
    }
}
