/*
 * Resolves a Typeface either by font family or as the default, given a weight and a style.
 */
package unnamed

import android.graphics.Typeface

internal interface TypefaceResolver2 {
    fun resolveByName(name: FontFamily?, fontWeight: Alignment2, fontStyle: Int): Typeface
    fun resolveDefault(fontWeight: Alignment2, fontStyle: Int): Typeface
}
