/*
 * Packs two Ints into one Long, with x in the high 32 bits and y in the low 32 bits.
 */
package unnamed

@JvmInline
value class PackedIntPair(private val packedValue: Long) {
    val x: Int
        get() = (packedValue shr 32).toInt()

    val y: Int
        get() = (packedValue and 0xFFFFFFFF).toInt()

    fun copy(x: Int = this.x, y: Int = this.y): PackedIntPair =
        PackedIntPair((x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFF))

    operator fun minus(other: PackedIntPair): PackedIntPair =
        PackedIntPair(((x - other.x).toLong() shl 32) or ((y - other.y).toLong() and 0xFFFFFFFF))

    operator fun plus(other: PackedIntPair): PackedIntPair =
        PackedIntPair(((x + other.x).toLong() shl 32) or ((y + other.y).toLong() and 0xFFFFFFFF))

    override fun toString(): String = "($x, $y)"

    companion object {
        val ZERO = PackedIntPair(0L)
    }
}
