/*
 * Reads a Short straight from the head buffer when over two bytes remain, else through a prepared
 * chunk.
 */
package unnamed

public fun ByteInput.readShort(): Short {
    return if (headLimit() - headPosition() > 2) {
        val position = headPosition()
        setHeadPosition(position + 2)
        headBuffer().getShort(position)
    } else readShortFallback()
}

internal fun ByteInput.readShortFallback(): Short {
    // A null chunk goes to prematureEndOfStream(2).
    val chunk = prepareReadHead(this, 2) ?: prematureEndOfStream(2)
    val result = chunk.readShortValue()
    completeReadHead(this, chunk)
    return result
}
