/*
 * Packs three values into one Int, eight bits each: first in bits 0–7, second in 8–15, third in
 * 16–23.
 */
package unnamed

object PackedTriple {

    @JvmInline
    value class PackedTriple internal constructor(private val packedData: Int) {
        val first: Int get() = packedData and 0xFF
        val second: Int get() = (packedData shr 8) and 0xFF
        val third: Int get() = (packedData shr 16) and 0xFF
    }

    fun pack(first: Int, second: Int, third: Int): PackedTriple {
        // pack(1, 2, 3) gives 1 + 512 + 196608 = 197121. Inputs must be 0..255, since pack does
        // not mask them and a larger value overlaps the next field.
        return PackedTriple(first or (second shl 8) or (third shl 16))
    }
}
