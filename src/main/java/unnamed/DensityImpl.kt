/*
 * Holds a density and font scale for Density. Equality compares both floats with compareTo, so NaN
 * equals NaN and 0.0 differs from -0.0, and the hash combines both values.
 */
package unnamed

private class DensityImpl(
    override val density: Float,
    override val fontScale: Float
) : Density {
    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityImpl) return false
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        return true
    }

    override fun toString(): String {
        return "DensityImpl(density=$density, fontScale=$fontScale)"
    }
}
