// Stand-in for androidx.compose.ui.text.font (FontWeight, FontFamily), the members the app calls.
package androidx.compose.ui.text.font

/** A font weight from 1 to 1000; 600 and above shows bold on an Android TextView. */
class FontWeight(val weight: Int) : Comparable<FontWeight> {
    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    override fun equals(other: Any?): Boolean = other is FontWeight && other.weight == weight

    override fun hashCode(): Int = weight

    override fun toString(): String = "FontWeight(weight=$weight)"

    companion object {
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
    }
}

/** A font family; the stand-in shows every family in the system font. */
class FontFamily private constructor(private val name: String) {
    override fun toString(): String = "FontFamily.$name"

    companion object {
        val Default = FontFamily("Default")
    }
}
