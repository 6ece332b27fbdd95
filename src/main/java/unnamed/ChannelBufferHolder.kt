/*
 * Gathers mutable channel, buffer, pool and capacity state for Java callers.
 */
package unnamed

import java.nio.ByteBuffer

class ChannelBufferHolder(
    channel: ByteChannelImpl
) {
    @JvmField
    var channel: ByteChannelImpl = channel.actualChannel()

    @JvmField
    var buffer: ByteBuffer = ChunkBuffer.Pool.memory

    @JvmField
    var pool: ChunkBuffer = ChunkBuffer.Pool

    /**
     * Read from this.channel, which already holds actualChannel(), so it reflects the resolved
     * channel and not the constructor argument.
     */
    @JvmField
    var state: RingBufferCapacity = this.channel.currentState().capacity
}
