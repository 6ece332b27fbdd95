/*
 * Packs a color space into a Long: the low 32 bits hold an id and the high 32 bits the component
 * count.
 */
package unnamed

import kotlin.jvm.JvmInline

@Immutable
@JvmInline
value class ColorSpace2(
    val packedValue: Long
) {
    // The upper 32 bits hold the component count.
    val componentCount: Int
        get() = (packedValue shr 32).toInt()

    override fun toString(): String = when (this) {
        Rgb -> "Rgb"
        Xyz -> "Xyz"
        Lab -> "Lab"
        Cmyk -> "Cmyk"
        else -> "Unknown"
    }

    companion object {
        /**
         * For example Cmyk is 3 or (4 shl 32), so componentCount reads 4; toString names only
         * these four constants and calls any other value Unknown.
         */
        val Rgb: ColorSpace2 = ColorSpace2((0L and 0xffffffffL) or (3L shl 32))
        val Xyz: ColorSpace2 = ColorSpace2((1L and 0xffffffffL) or (3L shl 32))
        val Lab: ColorSpace2 = ColorSpace2((2L and 0xffffffffL) or (3L shl 32))
        val Cmyk: ColorSpace2 = ColorSpace2((3L and 0xffffffffL) or (4L shl 32))
    }
}
