/*
 * Copies up to limit bytes from one channel to another. It takes a direct path when both channels
 * share an implementation type, and otherwise loops through a pooled buffer.
 */
package unnamed

suspend fun ByteReadChannel.copyTo(out: ByteWriteChannel, limit: Long): Long {
    require(this !== out) { "Failed requirement." }
    // A zero limit returns at once without touching either channel.
    if (limit == 0L) return 0L

    if (this is ByteChannelImpl && out is ByteChannelImpl) {
        return out.copyDirect(this, limit, null)
    }

    if (this is ByteChannelBuffered && out is ByteChannelBuffered) {
        return copyBufferedTo(out, limit)
    }

    return copyToImpl(out, limit)
}

private suspend fun ByteReadChannel.copyToImpl(out: ByteWriteChannel, limit: Long): Long {
    val buffer = ChunkBuffer.pool.borrow()
    var copied = 0L

    // Whether to flush is decided once, from the target's state before the copy starts.
    val flush = !out.isClosedForWrite

    try {
        do {
            if (limit == copied) break

            buffer.reserve(minOf(buffer.writeRemaining.toLong(), limit - copied).toInt())
            val rc = readBuffer(buffer)
            if (rc == -1) break

            out.writeBuffer(buffer)

            copied += rc

            // The target is flushed whenever the source has nothing left buffered, rather than
            // after every chunk.
            if (flush && availableForRead == 0) {
                out.flush()
            }
        } while (true)
    } catch (cause: Throwable) {
        out.close(cause)
        throw cause
    } finally {
        // The borrowed buffer goes back to the pool on every exit, including a rethrown failure.
        buffer.release(ChunkBuffer.pool)
    }

    return copied
}
