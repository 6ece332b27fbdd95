/*
 * Bridges query change callbacks into a channel, waking the collecting asFlow.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

internal class ResultChangeListener(private val channel: Channel<Unit>) : Query.Listener {
    override fun queryResultsChanged() {
        channel.trySend(Unit)
    }
}
