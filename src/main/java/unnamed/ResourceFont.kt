/*
 * Describes a font by resource id, weight, style and loading strategy. Equality compares style and
 * loading strategy through helper functions rather than as raw ints.
 */
package unnamed

public class ResourceFont(
    public val resId: Int,
    public override val weight: Alignment2,
    public override val style: Int,
    public override val loadingStrategy: Int,
) : FontFamily {
    /**
     * Always null, so it never tells two instances apart in equals or hashCode.
     */
    public val family: FontFamilyResolver?
        get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false

        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (!Padding.equalsStyle(style, other.style)) return false
        if (family != other.family) return false
        if (!SyncMode.isSameValue(loadingStrategy, other.loadingStrategy)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + Padding.hashStyle(style)
        result = 31 * result + SyncMode.unboxInt(loadingStrategy)
        // Hashing a null family gives 0 in Kotlin, so this term adds nothing beyond the multiply.
        result = 31 * result + family.hashCode()
        return result
    }

    /**
     * Leaves out family.
     */
    override fun toString(): String {
        return "ResourceFont(" +
            "resId=$resId, " +
            "weight=${weight}, " +
            "style=${Padding.toStringStyle(style)}, " +
            "loadingStrategy=${SyncMode.describeValue(loadingStrategy)}" +
            ")"
    }
}
