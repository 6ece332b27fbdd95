// Stand-in for androidx.compose.ui:ui-graphics (Color, ColorFilter, Brush, Shape, Outline), the members the app calls.
// Colours are sRGB ARGB; a brush or filter only records its colours, which the view stand-in hands to Android.
package androidx.compose.ui.graphics

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** An sRGB colour: the ARGB int sits in the upper 32 bits, as in Compose's own packing. */
@JvmInline
value class Color(val value: ULong) {
    val alpha: Float get() = ((argb ushr 24) and 0xff) / 255f
    val red: Float get() = ((argb shr 16) and 0xff) / 255f
    val green: Float get() = ((argb shr 8) and 0xff) / 255f
    val blue: Float get() = (argb and 0xff) / 255f

    internal val argb: Int get() = (value shr 32).toInt()

    fun copy(alpha: Float = this.alpha, red: Float = this.red, green: Float = this.green, blue: Float = this.blue): Color =
        Color(red, green, blue, alpha)

    companion object {
        val Black = Color(0xFF000000)
        val DarkGray = Color(0xFF444444)
        val Gray = Color(0xFF888888)
        val LightGray = Color(0xFFCCCCCC)
        val White = Color(0xFFFFFFFF)
        val Transparent = Color(0x00000000)

        /** Not a colour: marks "use the default" in parameters. */
        val Unspecified = Color(0x10UL)
    }
}

fun Color(color: Int): Color = Color((color.toULong() and 0xffffffffUL) shl 32)

fun Color(color: Long): Color = Color(color.toInt())

fun Color(red: Float, green: Float, blue: Float, alpha: Float = 1f): Color {
    fun channel(f: Float) = (f.coerceIn(0f, 1f) * 255f + 0.5f).toInt()
    return Color((channel(alpha) shl 24) or (channel(red) shl 16) or (channel(green) shl 8) or channel(blue))
}

val Color.isSpecified: Boolean get() = this != Color.Unspecified

inline fun Color.takeOrElse(block: () -> Color): Color = if (isSpecified) this else block()

/** A colour filter; only tinting is used. */
class ColorFilter internal constructor(internal val color: Color) {
    companion object {
        fun tint(color: Color): ColorFilter = ColorFilter(color)
    }
}

/** A gradient or solid paint; only its colours reach the Android view. */
abstract class Brush internal constructor(internal val colors: List<Color>) {
    companion object {
        fun linearGradient(colors: List<Color>): Brush = object : Brush(colors) {}
    }
}

/** The outline of a shape, for clipping; the view stand-in does not clip. */
sealed class Outline {
    class Rectangle(val rect: Rect) : Outline()
}

interface Shape {
    fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline
}

val RectangleShape: Shape = object : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Rectangle(Rect(0f, 0f, size.width, size.height))
}
