/*
 * Forwards emissions to a delegate collector. On subscription, it runs its block against a
 * SafeCollector and then lets a nested SubscribedFlow delegate run its own block.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribedFlow<T>(
    val delegate: FlowCollector<T>,
    val block: suspend FlowCollector<T>.() -> Unit
) : FlowCollector<T> {

    suspend fun onSubscription() {
        val safeCollector = SafeCollector(delegate, coroutineContext)
        try {
            block(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }

        (delegate as? SubscribedFlow<*>)?.onSubscription()
    }

    override suspend fun emit(value: T) {
        delegate.emit(value)
    }
}
