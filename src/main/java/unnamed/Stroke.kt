/*
 * Holds stroke-style drawing parameters, width, miter limit, cap, join and an optional path
 * effect, compared by value with the companion's cap and join as defaults.
 */
package unnamed

public class Stroke constructor(
    public val width: Float = 0.0f,
    public val miter: Float = 4f,
    public val cap: StrokeCap = DefaultCap,
    public val join: StrokeJoin = DefaultJoin,
    public val pathEffect: PathEffect? = null
) : DrawStyle() {

    override fun equals(other: Any?): Boolean {
        // Two strokes are equal only when all five fields match, which hashCode mirrors.
        if (this === other) return true
        if (other !is Stroke) return false

        if (width != other.width) return false
        if (miter != other.miter) return false
        if (cap != other.cap) return false
        if (join != other.join) return false
        if (pathEffect != other.pathEffect) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields with the 31 multiplier, so equal strokes hash alike; a
        // null pathEffect adds 0.
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap.hashCode()
        result = 31 * result + join.hashCode()
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Stroke(width=$width, miter=$miter, cap=$cap, join=$join, pathEffect=$pathEffect)"
    }

    public companion object {
        /**
         * Read once when the companion initialises and used as constructor defaults.
         */
        public val DefaultCap: StrokeCap = StrokeCap.getDefault()

        public val DefaultJoin: StrokeJoin = StrokeJoin.getDefault()
    }
}
