/*
 * Turns a query into a flow that re-emits the query each time its results change, and maps such
 * flows to executed results on a chosen dispatcher. The listener is added only when the flow is
 * collected, and it is removed when collection ends or is cancelled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

fun <T : Any> Flow<Query<T>>.mapToList(context: CoroutineContext = Dispatchers.Default): Flow<List<T>> =
    map { query ->
        withContext(context) {
            query.executeAsList()
        }
    }

fun <T : Any> Flow<Query<T>>.mapToOneOrNull(context: CoroutineContext = Dispatchers.Default): Flow<T?> =
    map { query ->
        withContext(context) {
            query.executeAsOneOrNull()
        }
    }

fun <T : Any> Query<T>.asFlow(): Flow<Query<T>> =
    flow {
        // Conflated, so a burst of change notifications collapses into one re-emission.
        val channel = Channel<Unit>(Channel.CONFLATED)
        // Primes the channel so collection emits once before any change arrives.
        channel.trySend(Unit)

        val listener = ResultChangeListener(channel)
        addListener(listener)
        try {
            for (ignored in channel) {
                emit(this@asFlow)
            }
        } finally {
            removeListener(listener)
        }
    }
