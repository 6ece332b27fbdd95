/*
 * A font family backed by one already-loaded typeface, passing isBlocking = true to Clip; equality
 * and hashing depend only on that typeface.
 */
package unnamed

class LoadedFontFamily(
    val typeface: FontTypeface
) : Clip(isBlocking = true) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false
        if (typeface != other.typeface) return false
        return true
    }

    override fun hashCode(): Int {
        return typeface.hashCode()
    }

    override fun toString(): String {
        return "LoadedFontFamily(typeface=$typeface)"
    }
}
