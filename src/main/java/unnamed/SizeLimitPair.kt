package unnamed

/**
 * A class that implements the SizeLimitListener interface to hold and manage width and height limits.
 * This class keeps the current width and height limits in state holders. The initial values are set to
 * Int.MAX_VALUE, indicating no limit by default.
 *
 * @constructor Creates a new SizeLimitPair instance with default limits (Int.MAX_VALUE for both width and height)
 */
class SizeLimitPair : SizeLimitListener {
    /**
     * Both limits start at Int.MAX_VALUE, and any limit passed in is stored as given.
     */
    val widthLimit = fontWeightOf(Int.MAX_VALUE)
    val heightLimit = fontWeightOf(Int.MAX_VALUE)

    /**
     * Updates the width and height limits with the provided values
     *
     * @param width The new maximum width limit
     * @param height The new maximum height limit
     */
    override fun setLimits(width: Int, height: Int) {
        // Values are not checked, so zero or negative limits are stored unchanged.
        widthLimit.setValue(width)
        heightLimit.setValue(height)
    }
}
