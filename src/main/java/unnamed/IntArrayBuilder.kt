/*
 * Builds a UIntArray by appending: d counts the elements, b grows the buffer to the required
 * capacity or double its size, whichever is larger, and a returns a copy trimmed to d.
 */
package unnamed

internal class IntArrayBuilder(
    bufferWithData: UIntArray
) : vl8<UIntArray>() {

    override var d: Int = bufferWithData.size
    private var buffer: UIntArray = bufferWithData

    init {
        b(10)
    }

    override fun a(): UIntArray =
        buffer
            .copyOf(d)

    override fun b(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            val sizeSuggestion = requiredCapacity.coerceAtLeast(buffer.size * 2)
            buffer = buffer
                .copyOf(sizeSuggestion)
        }
    }

    fun append(c: UInt) {
        b()
        buffer[d++] = c
    }
}
