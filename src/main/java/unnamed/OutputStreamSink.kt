/*
 * Adapts a java.io.OutputStream to Sink. write drains bytes from the buffer's head segments into
 * the stream, checking the timeout before each chunk. flush and close pass straight through to the
 * stream.
 */
package unnamed

import java.io.OutputStream

internal class OutputStreamSink constructor(private val out: OutputStream, private val sinkTimeout: Timeout) : Sink {
    override fun timeout() = sinkTimeout

    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var remainingByteCount = byteCount
        while (remainingByteCount > 0) {
            sinkTimeout.throwIfReached()
            val head = source.head!!
            // Copies no more than the head segment holds; with 5000 bytes requested and 3000
            // readable, 3000 go out first and the loop continues.
            val toCopy = minOf(remainingByteCount, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remainingByteCount -= toCopy
            source.size -= toCopy

            // A fully read segment is unlinked from the buffer and handed back to the pool for
            // reuse.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() {
        out.flush()
    }

    override fun close() {
        out.close()
    }

    override fun toString() = "sink($out)"
}
