/*
 * Static ByteBuffer helpers: a shared empty big-endian buffer, slicing through BufferSlices, and
 * copying a byte range between buffers. The copy uses a direct array copy when it can and buffer
 * views otherwise.
 */
package unnamed

import java.nio.ByteBuffer
import java.nio.ByteOrder

class ByteBuffers
{
    companion object
    {

        val emptyBuffer = checkedBuffer(ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN))

        fun checkedBuffer(byteBuffer: ByteBuffer): ByteBuffer
        {
            return byteBuffer
        }

        fun sliceBuffer(byteBuffer: ByteBuffer, startIndex: Int, length: Int): ByteBuffer
        {
            return checkedBuffer(
                BufferSlices.slice(
                    byteBuffer,
                    startIndex,
                    length
                )
            )
        }

        fun copyBytes(
            source: ByteBuffer,
            target: ByteBuffer,
            sourcePosition: Int,
            bytesToCopy: Int,
            targetPosition: Int
        )
        {
            // The array path needs both buffers to expose writable backing arrays. arrayOffset is
            // added because a buffer's index 0 can sit partway into a larger array.
            val byteArraySource =
                source.hasArray() && target.hasArray() && !source.isReadOnly && !target.isReadOnly

            if (byteArraySource)
            {
                System.arraycopy(
                    source.array(),
                    sourcePosition + source.arrayOffset(),
                    target.array(),
                    targetPosition + target.arrayOffset(),
                    bytesToCopy
                )
                return
            }

            // Duplicates share the buffers' contents but have their own position and limit, so the
            // callers' buffers keep theirs.
            val slice1 = source.duplicate()
            slice1.position(sourcePosition)
            // For sourcePosition 4 and bytesToCopy 3, the view covers bytes 4 to 6, and put writes
            // them into the target starting at targetPosition.
            slice1.limit(sourcePosition + bytesToCopy)
            val slice2 = target.duplicate()
            slice2.position(targetPosition)
            slice2.put(slice1)
        }

    }
}
