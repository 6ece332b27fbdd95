/*
 * Wraps an Android Typeface in a TypefaceWrapper and passes that to wrapTypeface to produce a
 * Clip.
 */
package unnamed

import android.graphics.Typeface

fun toFontFamily(typeface: Typeface): Clip = wrapTypeface(toComposeTypeface(typeface))

fun toComposeTypeface(typeface: Typeface): FontTypeface {
    return TypefaceWrapper(typeface)
}
