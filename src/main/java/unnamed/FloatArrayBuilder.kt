/*
 * Growable float buffer that appends values and copies out only the filled prefix.
 */
package unnamed

class FloatArrayBuilder(bufferWithData: FloatArray) : ListBuilder<FloatArray>() {
    var data: FloatArray = bufferWithData

    /**
     * Starts at the buffer's length, so all given values count as already added.
     */
    override var size: Int = bufferWithData.size
        private set

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (data.size < requiredCapacity)
            // Grows to at least double the size, e.g. size 10 needing 11 becomes 20.
            data = data.copyOf(requiredCapacity.coerceAtLeast(data.size * 2))
    }

    fun add(c: Float) {
        ensureCapacity()
        data[size++] = c
    }

    override fun toArray(): FloatArray {
        return data.copyOf(size)
    }
}
