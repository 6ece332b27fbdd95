package unnamed

/**
 * Proportional [FontScaler]: sp values are multiplied by [fontScale] to get dp.
 */
internal data class LinearFontScaleConverter(val fontScale: Float) : FontScaler {
    /**
     * Inverse of toDp: with fontScale 1.5, 10sp gives 15dp and 15dp gives 10sp.
     */
    override fun toSp(dp: Float): Float {
        return dp / fontScale
    }

    override fun toDp(sp: Float): Float {
        return sp * fontScale
    }
}
