// Stand-in for androidx.compose.ui.text.font (FontWeight, FontFamily), the members the app calls.
package androidx.compose.ui.text.font

/** A font weight from 1 to 1000; 600 and above shows bold on an Android TextView. */
class FontWeight(val weight: Int) : Comparable<FontWeight> {
    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    override fun equals(other: Any?): Boolean = other is FontWeight && other.weight == weight

    override fun hashCode(): Int = weight

    override fun toString(): String = "FontWeight(weight=$weight)"

    companion object {
        val W100 = FontWeight(100)
        val W200 = FontWeight(200)
        val W300 = FontWeight(300)
        val W400 = FontWeight(400)
        val W500 = FontWeight(500)
        val W600 = FontWeight(600)
        val W700 = FontWeight(700)
        val W800 = FontWeight(800)
        val W900 = FontWeight(900)
        val Thin = W100
        val ExtraLight = W200
        val Light = W300
        val Normal = W400
        val Medium = W500
        val SemiBold = W600
        val Bold = W700
        val ExtraBold = W800
        val Black = W900
    }
}

/** A font family; the stand-in shows every family in the system font. */
class FontFamily private constructor(private val name: String) {
    override fun toString(): String = "FontFamily.$name"

    companion object {
        val Default = FontFamily("Default")
    }
}
