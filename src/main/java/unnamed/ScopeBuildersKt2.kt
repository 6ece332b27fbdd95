/*
 * Runs a suspend block as a jaa task, rejecting with IllegalArgumentException any context that
 * already holds a Job. createTask merges wn4.f with the given context, qh3.f by default, and then
 * starts the block.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal fun <T> launchSingleContext(context: CoroutineContext = qh3.f, block: suspend CoroutineScope.() -> T): jaa<T> =
    if(context[Job] != null) {
        throw IllegalArgumentException("Single context cannot contain job in it." +
                "Its lifecycle should be managed via Disposable handle. Had $context")
    } else {
        createTask(wn4.f, context, block)
    }

private fun <T> createTask(scope: CoroutineScope, context: CoroutineContext,block: suspend CoroutineScope.() -> T): jaa<T> =
    jaa.i { emitter ->
        val newContext = d52.e(scope, context)
        val subscriber = gl9(newContext, emitter)
        // The dk9 wrapper is handed to the emitter before k1 starts the block.
        emitter.b(dk9(subscriber))
        subscriber.k1(t52.DEFAULT, subscriber, block)
    }
