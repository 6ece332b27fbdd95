/*
 * Copies an exact number of bytes from a ByteSource into a ByteSink or a byte array by walking its
 * chunks. Each chunk gives up to the bytes still wanted, then notifyOpenReplay moves on to the
 * next chunk. A shortfall is reported as a premature end of stream.
 */
package unnamed

import kotlin.math.min

public fun ByteSource.readTo(dst: ByteSink, n: Int) {
    var remainingSize = n

    val first = prepareRead(1)
    if (first != null) {
        var current: ChunkBuffer = first
        // The chunk is not released when preparing the next one fails or yields nothing
        var releaseCurrent = true
        try {
            while (true) {
                // Takes the smaller of the bytes still wanted and the bytes the chunk holds; with
                // n = 10 and 6 readable bytes, 6 are copied and 4 are still wanted.
                val size = min(remainingSize, current.writePosition - current.readPosition)
                current.copyTo(dst, size)
                remainingSize -= size
                if (remainingSize <= 0) {
                    break
                }

                releaseCurrent = false
                current = this.notifyOpenReplay(current) ?: break
                releaseCurrent = true
            }
        } finally {
            if (releaseCurrent) {
                this.release(current)
            }
        }
    }

    // Reached when the source runs out first, including when prepareRead finds no data at all.
    if (remainingSize > 0) {
        Errors.prematureEndOfStream(remainingSize)
    }
}

public fun ByteSource.readTo(dst: ByteArray, offset: Int, length: Int) {
    var remainingSize = length
    var dstOffset = offset

    val first = prepareRead(1)
    if (first != null) {
        var current: ChunkBuffer = first
        // The chunk is not released when preparing the next one fails or yields nothing
        var releaseCurrent = true
        try {
            while (true) {
                val size = min(remainingSize, current.writePosition - current.readPosition)
                current.copyTo(dst, dstOffset, size)
                remainingSize -= size
                // Moves the array position forward so the next chunk lands right after this one.
                dstOffset += size
                if (remainingSize <= 0) {
                    break
                }

                releaseCurrent = false
                current = this.notifyOpenReplay(current) ?: break
                releaseCurrent = true
            }
        } finally {
            if (releaseCurrent) {
                this.release(current)
            }
        }
    }

    if (remainingSize > 0) {
        Errors.prematureEndOfStream(remainingSize)
    }
}
