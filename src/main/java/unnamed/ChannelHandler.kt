/*
 * Handler that receives ChannelEvent callbacks.
 */
package unnamed

interface ChannelHandler : HandlerBase {
    fun onEvent(event: ChannelEvent)
}
