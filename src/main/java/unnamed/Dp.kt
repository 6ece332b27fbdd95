/*
 * Wraps a float as a comparable dimension value, with NaN used to mark it unspecified.
 */
package unnamed

@JvmInline
public value class Dp (
    val value: Float
) : Comparable<Dp> {
    override operator fun compareTo(other: Dp): Int = value.compareTo(other.value)

    /**
     * NaN prints as Dp.Unspecified, and 1.5f prints as 1.5.dp.
     */
    override fun toString(): String = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"

    companion object {
        val Zero = Dp(0f)
        val Infinity = Dp(Float.POSITIVE_INFINITY)
        val Unspecified = Dp(Float.NaN)
    }
}
