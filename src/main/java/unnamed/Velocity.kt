/*
 * Holds a 2D velocity in pixels per second as two Float bit patterns packed into one Long, with x
 * in the high 32 bits and y in the low 32. Each operation unpacks both components, works on them
 * separately and repacks.
 */
package unnamed

@JvmInline
internal value class Velocity(val packedValue: Long) {

    /**
     * Shifting right by 32 and then calling toInt keeps only the high word.
     */
    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * Masking the low word stops a negative y bit pattern from sign-extending over x.
     */
    fun copy(x: Float = this.x, y: Float = this.y): Velocity =
        Velocity((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))

    operator fun minus(other: Velocity): Velocity {
        val newX = x - other.x
        val newY = y - other.y
        return Velocity((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun plus(other: Velocity): Velocity {
        val newX = x + other.x
        val newY = y + other.y
        return Velocity((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun times(operand: Float): Velocity {
        val newX = x * operand
        val newY = y * operand
        return Velocity((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    override fun toString() = "($x, $y) px/sec"

    companion object {
        /**
         * Zero bits in both halves decode to 0f for x and y.
         */
        val Zero = Velocity(0L)
    }
}
