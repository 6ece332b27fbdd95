package unnamed

/**
 * An object that provides conversion for units that aren't pixels into pixels.
 *
 * Examples include dp and sp for android
 */
interface DensityConverter {
    /**
     * Retrieve the number of pixels equivalent to the dp size in the main density
     */
    fun dpToPx(dp: Float): Float

    /**
     * Retrieve the number of pixels equivalent to the sp size in the main density and font scaling
     */
    fun spToPx(sp: Float): Float
}
