/*
 * Forwards typed values to an OutputWriter. Byte, Short and Int are widened to Long and go through
 * writeLong, while floats, doubles and booleans are written as their toString text. An isFirst
 * flag starts true and is changed only by the first-marker methods.
 */
package unnamed

 open class ValueWriter(val writer: OutputWriter) {
    var isFirst = true

    open fun resetFirst() {
        isFirst = false
    }

    open fun writeString(value: String) {
        writer.writeString(value)
    }

    /**
     * Widening keeps the sign: a byte of -1 becomes -1L.
     */
    open fun writeByteValue(value: Byte) {
        writer.writeLong(value.toLong())
    }

    open fun writeShort(s: Short) {
        writer.writeLong(s.toLong())
    }

    open fun writeInt(i: Int) {
        writer.writeLong(i.toLong())
    }

    open fun writeLong(l: Long) {
        writer.writeLong(l)
    }

    /**
     * For example, 1.5f is written as "1.5".
     */
    open fun writeFloat(f: Float) {
        writer.write(f.toString())
    }

    open fun writeDouble(d: Double) {
        writer.write(d.toString())
    }

    open fun writeBoolean(z: Boolean) {
        writer.write(z.toString())
    }

    /**
     * Both nesting hooks do nothing here.
     */
    open fun beginNested() {}

    open fun endNested() {}

    open fun markFirst() {
        isFirst = true
    }

    open fun clearFirst() {
        isFirst = false
    }

    fun writeRaw(v: String) {
        writer.write(v)
    }

    fun writeChar(c: Char) {
        writer.writeChar(c)
    }
}
