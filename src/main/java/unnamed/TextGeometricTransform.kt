/*
 * Immutable horizontal scale and skew for text. The defaults leave text unchanged, and two
 * instances are equal when both fields are equal.
 */
package unnamed

public class TextGeometricTransform(
    public val scaleX: Float = 1f,
    public val skewX: Float = 0f
) {

    public companion object {
        public val identity: TextGeometricTransform = TextGeometricTransform()
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false

        if (scaleX != other.scaleX) return false
        if (skewX != other.skewX) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scaleX.hashCode()
        // Combines both fields' hashes with the usual multiplier 31, so the hash agrees with
        // equals on scaleX and skewX.
        result = 31 * result + skewX.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"
    }


}
