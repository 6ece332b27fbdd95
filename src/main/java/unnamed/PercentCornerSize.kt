package unnamed

/**
 * Corner size given as a percentage of the shape size.
 *
 * @param percent Needs to be in the range of [0..100]
 */
class PercentCornerSize(val percent: Float) : x42 {
    init {
        require(!(percent < 0f || percent > 100f)) {
            "The percent should be in the range of [0, 100]"
        }
    }

    /**
     * Uses only shapeSize.h, e.g. h = 200 at 25% gives 50.
     */
    override fun a(shapeSize: fca, density: cx2): Float =
        shapeSize.h * (percent / 100f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false
        // compareTo tells 0.0 and -0.0 apart, as Float hashCode does.
        if (percent.compareTo(other.percent) != 0) return false
        return true
    }

    override fun hashCode(): Int = percent.hashCode()

    override fun toString(): String = "CornerSize(size = $percent%)"
}
