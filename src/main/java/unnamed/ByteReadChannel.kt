/*
 * Declares a suspending reader of bytes that reports whether it is closed, why, and how many bytes
 * are readable now. It reads into a ChunkBuffer, a byte array range, or a packet up to a limit.
 */
package unnamed

public interface ByteReadChannel {
    public val isClosedForRead: Boolean

    public val closedCause: Throwable?

    public val availableForRead: Int
    
    public suspend fun readAvailable(dst: ChunkBuffer): Int

    
    public suspend fun readAvailable(dst: ByteArray, offset: Int, length: Int): Int

    
    public suspend fun readRemaining(limit: Long = Long.MAX_VALUE): ByteReadPacket

    
    public fun cancel(cause: Throwable?): Boolean

    public companion object {
        
        /**
         * Built on first access through the lazy factory and shared on every later access.
         */
        public val Empty: ByteReadChannel get() = lazyEmpty.value

        private val lazyEmpty: Lazy<ByteChannel> = lazy(EmptyChannelFactory)

        private object EmptyChannelFactory : Function0<ByteChannel> {
            override operator fun invoke(): ByteChannel {
                return ByteChannel().apply { markEmpty(this) }
            }
        }
    }
}
