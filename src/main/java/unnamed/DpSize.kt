package unnamed

import androidx.compose.ui.unit.Dp

/**
 * Width sits in the high 32 bits and height in the low 32, each as raw Float bits.
 */
@JvmInline
value class DpSize(val packedValue: Long) {
    /**
     * Returns the horizontal component of this [DpSize]
     */
    val width: Dp
        get() = Dp(Float.fromBits((packedValue shr 32).toInt()))

    /**
     * Returns the vertical component of this [DpSize]
     */
    val height: Dp
        get() = Dp(Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()))

    /**
     * Compared by packed bits, because NaN never equals itself as a float.
     */
    override fun toString(): String =
        if (packedValue == Unspecified.packedValue) {
            "DpSize.Unspecified"
        } else {
            "$width x $height"
        }

    companion object {
        /**
         * A DpSize with zero width and height
         */
        val Zero = DpSize(0L)

        /**
         * A Size that is unspecified (NaN width and height)
         */
        val Unspecified = DpSize(0x7FC000007FC00000L)
    }
}
