package unnamed

import java.nio.ByteBuffer

/**
 * Copy all available data from the given [source] buffer into [this] buffer.
 *
 * @throws InsufficientCapacityException If the [source] is larger than the free space of this buffer.
 */

public fun ByteSink.writeToBuffer(source: ByteBuffer) {
  val bytesAvailable = source.remaining()
  val targetBuffer = buffer
  val writePosition = position
  val remainingCapacity = limit - position
  // Checked before copying, so nothing is written when space runs out.
  if (remainingCapacity < bytesAvailable) {
    throw InsufficientCapacityException("buffer content", bytesAvailable, remainingCapacity)
  }
  ByteBufferUtils.copyTo(source, targetBuffer, writePosition)
  // Moves position past the copied bytes, since copyTo wrote at the old position.
  advance(bytesAvailable)
}
