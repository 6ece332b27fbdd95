/*
 * Adapts a blocking InputStream to an okio Source. Each read checks the timeout first, then reads
 * straight into the sink's writable tail segment without going past its free space. It then grows
 * that segment's limit and the sink's size by the number of bytes read. An AssertionError that
 * isAndroidGetsocketnameError accepts is rethrown as an IOException.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import okio.Buffer
import unnamed.Segment
import unnamed.SegmentPool
import okio.Source
import okio.Timeout

open class InputStreamSource(
    val input: InputStream,
    val timeout: Timeout,
) : Source {
    override fun read(sink: Buffer, byteCount: Long): Long {
        if (byteCount == 0L) return 0L
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

        return try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            // Caps the read at the tail's free room: with 192 bytes free and byteCount 100000,
            // only 192 bytes are requested.
            val maxToCopy = minOf(byteCount, (Segment.SIZE - tail.limit).toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                // Give back the tail segment if nothing was written into it.
                if (tail.pos == tail.limit) {
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1L
            }
            tail.limit += bytesRead
            sink.size = sink.size + bytesRead
            bytesRead.toLong()
        } catch (e: AssertionError) {
            if (isAndroidGetsocketnameError(e)) throw IOException(e)
            throw e
        }
    }

    override fun timeout() = timeout

    override fun close() = input.close()

    override fun toString() = "source($input)"
}
