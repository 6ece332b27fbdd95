/*
 * Maps a font weight and a font style onto one of the four Typeface style constants.
 */
package unnamed

import android.graphics.Typeface

val FontWeight.a.AndroidBold: FontWeight
    get() = g()

fun toTypefaceStyle(
    isBold: Boolean,
    isItalic: Boolean,
): Int {
    // Both flags give BOLD_ITALIC, neither gives NORMAL.
    return if (isItalic && isBold) {
        Typeface.BOLD_ITALIC
    } else if (isBold) {
        Typeface.BOLD
    } else if (isItalic) {
        Typeface.ITALIC
    } else {
        Typeface.NORMAL
    }
}

fun toAndroidTypefaceStyle(
    fontWeight: FontWeight,
    fontStyle: Int,
): Int {
    // Any weight at or above AndroidBold counts as bold.
    val isBold = fontWeight >= FontWeight.s.AndroidBold
    val isItalic = FontStyle.f(fontStyle, FontStyle.b.a())
    return toTypefaceStyle(isBold, isItalic)
}
