/*
 * Packs a width and height into one Long as two 32-bit float bit patterns. The value class
 * forwards every accessor to companion functions that take the raw Long, so code holding only the
 * Long can call them directly. Each reader first checks for the Unspecified pattern and hands it
 * to ErrorUtils.fail instead of decoding it.
 */
package unnamed

@JvmInline
value class Size(
    @PublishedApi
    internal val packedValue: Long
) {
    val width: Float
        /**
         * Width is stored as float bits in the high 32 bits.
         */
        inline get() = Size.getWidth(packedValue)

    val height: Float
        /**
         * Height is stored as float bits in the low 32 bits. For example, 0x40000000_40400000
         * gives width 2.0 and height 3.0.
         */
        inline get() = Size.getHeight(packedValue)

    /**
     * The minimum dimension of this [Size]; the smaller of [width] and [height] values
     */
    val minDimension: Float
        /**
         * Each half's sign bit is masked off first, so magnitudes are compared: width -4.0 and
         * height 3.0 give 3.0.
         */
        inline get() = Size.getMinDimension(packedValue)

    inline fun isEmpty(): Boolean = Size.isEmptyPacked(packedValue)

    override fun toString(): String = Size.toStringPacked(packedValue)

    companion object {

        fun packValue(packedValue: Long): Long {
            return packedValue
        }

        // All bits are zero, which both getters read as 0.0.
        val Zero: Long = packValue(0L)

        val Unspecified: Long = packValue(9205357640488583168L)

        fun getWidth(packedValue: Long): Float {
            if (packedValue == 9205357640488583168L) {
                ErrorUtils.fail("Size is unspecified")
            }
            // shr 32 brings the high half down, and toInt keeps those 32 bits as the float
            // pattern.
            return Float.fromBits((packedValue shr 32).toInt())
        }

        fun getMinDimension(packedValue: Long): Float {
            if (packedValue == 9205357640488583168L) {
                ErrorUtils.fail("Size is unspecified")
            }
            return minOf(
                Float.fromBits(((packedValue shr 32) and 0x7FFFFFFFL).toInt()),
                Float.fromBits((packedValue and 0x7FFFFFFFL).toInt())
            )
        }

        fun getHeight(packedValue: Long): Float {
            if (packedValue == 9205357640488583168L) {
                ErrorUtils.fail("Size is unspecified")
            }
            return Float.fromBits((packedValue and 4294967295L).toInt())
        }

        inline fun isEmptyPacked(packedValue: Long): Boolean {
            if (packedValue == 9205357640488583168L) {
                ErrorUtils.fail("Size is unspecified")
            }
            val mask = ((packedValue and -9223372034707292160L) ushr 31) * -1L
            val comp = (packedValue and (mask.inv())) and 4294967295L and (packedValue and (mask.inv())).toULong().shr(32).toLong()
            return comp == 0L
        }

        fun toStringPacked(packedValue: Long): String {
            // Unspecified is printed by name because getWidth and getHeight reject it; other sizes
            // print each dimension through toStringAsFixed(1).
            return if (packedValue != 9205357640488583168L) {
                "Size(${getWidth(packedValue).toStringAsFixed(1)}, ${
                    getHeight(packedValue).toStringAsFixed(1)
                })"
            } else {
                "Size.Unspecified"
            }
        }
    }
}
