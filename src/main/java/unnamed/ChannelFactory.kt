/*
 * Wraps the ChannelBuffer constructor so callers can build buffers through an instance.
 */
package unnamed

class ChannelFactory {
    fun create(capacity: Int, extraBufferCapacity: Int, init: () -> BufferElement): ChannelBuffer {
        return ChannelBuffer(capacity, extraBufferCapacity, init)
    }
}
