/*
 * Declares the receive side of a channel: suspending and result-wrapped receives, iteration, a
 * select clause, polling and cancellation.
 */
package unnamed

import java.util.concurrent.CancellationException

interface ReceiveChannel<out E> {

    suspend fun receive(): E

    suspend fun receiveCatching(): ChannelResult<E>

    fun iterator(): ChannelIterator<E>

    val onReceiveCatching: SelectClause1<ChannelResult<E>>

    fun poll(): Any?

    fun cancel(cause: CancellationException)
}
