package unnamed

/**
 * Font resolve interceptor that shifts the font weight by [fontWeightAdjustment].
 */
internal class FontWeightAdjustmentInterceptor(private val fontWeightAdjustment: Int) :
    FontResolveInterceptor {

    /**
     * Adds [fontWeightAdjustment] to the weight, clamped to the range [1, 1000]. Returns [fontWeight]
     * unchanged when [fontWeightAdjustment] is 0 or [Integer.MAX_VALUE].
     */
    override fun resolveFontWeight(fontWeight: FontWeightSpec): FontWeightSpec {
        if (fontWeightAdjustment == 0 || fontWeightAdjustment == Integer.MAX_VALUE) {
            return fontWeight
        }
        // Example: 700 plus 400 gives 1100, clamped to 1000; 100 minus 200 clamps to 1.
        val newWeight = (fontWeight.weight + fontWeightAdjustment).coerceIn(1, 1000)
        return FontWeightSpec(newWeight)
    }

    /**
     * Uses the default implementation.
     */
    override fun resolveFontStyle(fontStyle: FontStyleSpec): FontStyleSpec = super.resolveFontStyle(fontStyle)

    /**
     * Uses the default implementation.
     */
    override fun resolveFontSynthesis(fontSynthesis: FontSynthesisSpec): FontSynthesisSpec =
        super.resolveFontSynthesis(fontSynthesis)

    /**
     * Uses the default implementation.
     */
    override fun resolveFontFamily(fontFamily: Clip?): Clip? = super.resolveFontFamily(fontFamily)

    /**
     * Equality and hash use only [fontWeightAdjustment], so interceptors with the same adjustment
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeightAdjustmentInterceptor) return false

        return fontWeightAdjustment == other.fontWeightAdjustment
    }

    override fun hashCode(): Int {
        return fontWeightAdjustment
    }

    override fun toString(): String {
        return "AndroidFontResolveInterceptor(fontWeightAdjustment=$fontWeightAdjustment)"
    }
}
