/*
 * Static numeric helpers, exposed to Java through @JvmStatic: integer signs, a logarithm divided
 * by LN2, and rounding. Both Math.round wrappers check for NaN before delegating.
 */
package unnamed

public open class MathUtils : MathBase() {
  public companion object {

    @JvmStatic
    public fun sign(value: Int): Int = if (value < 0) -1 else if (value > 0) 1 else 0


    /**
     * Returns the sign of the given [value].
     *
     * @return [Int] `-1` if `value < 0`, `0` if `value == 0`, `1` if `value > 0`.
     */
    @JvmStatic
    public fun sign(value: Long): Int = if (value < 0) -1 else if (value > 0) 1 else 0

    @JvmStatic
    public fun logBase(x: Double): Double = Math.log(x) / LN2

    @JvmStatic
    public fun roundFloatToInt(value: Float): Int {
      // Math.round would turn NaN into 0, so NaN is rejected here with IllegalArgumentException
      // instead.
      require(!value.isNaN()) { "Cannot round NaN value." }
      return Math.round(value)
    }
    @JvmStatic
    public fun roundDoubleToLong(value: Double): Long {
      require(!value.isNaN()) { "Cannot round NaN value." }
      return Math.round(value)
    }

    @JvmStatic
    internal fun roundFloatToLong(value: Float): Long = roundToLong(value)
  }
}
