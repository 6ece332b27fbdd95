/*
 * Collects shorts in a growable buffer that starts with a supplied array's contents. build returns
 * a copy trimmed to the number of values held.
 */
package unnamed

internal class ShortArrayBuilder(bufferWithData: ShortArray) : ListBuilder<ShortArray>() {
    var buffer: ShortArray
        private set
    private var position: Int

    init {
        buffer = bufferWithData
        position = bufferWithData.size
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Growth at least doubles the buffer: a buffer of size 10 that needs 11 grows to 20.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override val size: Int get() = position

    fun add(value: Short) {
        ensureCapacity()
        buffer[position++] = value
    }

    override fun build(): ShortArray {
        return buffer.copyOf(size)
    }
}
