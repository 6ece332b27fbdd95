package unnamed

/**
 * Returns an approximation of the cube root of [x].
 */
fun cbrt(x: Float): Float {
    val bits: Int = x.toRawBits()
    // Bit-level initial estimate, refined by two Newton iterations.
    var cbrt: Float = Float.fromBits(((bits.toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
    // Each Newton step moves the estimate y toward y * y * y = x.
    cbrt -= 0.33333334f * (cbrt - x / (cbrt * cbrt))
    cbrt -= 0.33333334f * (cbrt - x / (cbrt * cbrt))
    return cbrt
}

/**
 * Linearly interpolate between two [Float] values.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return (1 - fraction) * start + fraction * stop
}

/**
 * Linearly interpolate between two [Int] values.
 */
fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
    // Rounds the scaled difference: lerpInt(0, 10, 0.25f) gives 3, since 2.5 rounds up.
    return start + Math.round((stop - start).toDouble() * fraction).toInt()
}
