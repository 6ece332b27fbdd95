/*
 * Starts a coroutine that fills a new Channel of the given capacity and returns it as the receive
 * channel. A lazy start uses LazyProducerCoroutine; any other start uses ProducerCoroutine, active
 * at once. onCompletion is registered before start runs.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val newContext = newCoroutineContext(context)
    val channel = Channel<E>(capacity)
    val coroutine = if (start.isLazy)
        LazyProducerCoroutine(newContext, channel, block) else
        ProducerCoroutine(newContext, channel, active = true)

    if (onCompletion != null) {
        coroutine.invokeOnCompletion(handler = onCompletion)
    }

    coroutine.start(start, coroutine, block)
    return coroutine
}
