/*
 * Packs two floats' raw bits into one Long, the first in the high half and the second in the low
 * half.
 */
package unnamed

object FloatPairPacker {
    fun packFloats(first: Float, second: Float): Long {
        val firstAsBits = first.toRawBits().toLong()
        val secondAsBits = second.toRawBits().toLong()
        // Masking with 0xFFFFFFFF clears the sign extension from toLong, so a negative second
        // float cannot overwrite the high 32 bits.
        return fromPacked(((firstAsBits shl 32) or (secondAsBits and 0xFFFFFFFF)))
    }



    fun fromPacked(packedValue: Long): Long = packedValue
}
