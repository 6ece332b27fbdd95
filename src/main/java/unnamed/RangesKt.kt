/*
 * Top-level range and comparison helpers, each forwarding its arguments unchanged to RangeUtils2,
 * or to FloatRanges for the float range, with no logic of its own. Arguments are passed by name,
 * so the order at the call site into the target cannot swap two bounds of the same type. Overloads
 * cover Float, Int, Long and any Comparable for max and min, four numeric types for coerceIn, and
 * Int progressions for building, reversing, stepping and half-open ranges.
 */
package unnamed

fun rangeTo(start: Float, endInclusive: Float): ClosedFloatRange {
    // The inclusive end goes in as the parameter named that, the name FloatRanges.rangeTo uses for
    // it.
    return FloatRanges.rangeTo(start, that = endInclusive)
}

fun maxOf(a: Float, b: Float): Float {
    return RangeUtils2.maxOf(a = a, b = b)
}

fun maxOf(a: Int, b: Int): Int {
    return RangeUtils2.maxOf(a = a, b = b)
}

fun maxOf(a: Long, b: Long): Long {
    return RangeUtils2.maxOf(a = a, b = b)
}

/**
 * Kotlin chooses the more specific primitive overloads for Float, Int and Long arguments, so this
 * generic one serves other Comparable types.
 */
fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    return RangeUtils2.maxOf(a = a, b = b)
}

fun minOf(a: Float, b: Float): Float {
    return RangeUtils2.minOf(a = a, b = b)
}

fun minOf(a: Int, b: Int): Int {
    return RangeUtils2.minOf(a = a, b = b)
}

fun minOf(a: Long, b: Long): Long {
    return RangeUtils2.minOf(a = a, b = b)
}

fun <T : Comparable<T>> minOf(a: T, b: T): T {
    return RangeUtils2.minOf(a = a, b = b)
}

/**
 * The bounds are passed through as given; what happens when minimumValue is above maximumValue is
 * up to RangeUtils2.
 */
fun coerceIn(value: Double, minimumValue: Double, maximumValue: Double): Double {
    return RangeUtils2.coerceIn(value = value, minimumValue = 
        minimumValue, maximumValue = maximumValue)
}

fun coerceIn(value: Float, minimumValue: Float,
        maximumValue: Float): Float {
    return RangeUtils2.coerceIn(value = value, minimumValue = 
        minimumValue, maximumValue = maximumValue)
}

fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
    return RangeUtils2.coerceIn(value = value, minimumValue = 
        minimumValue, maximumValue = maximumValue)
}

fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
    return RangeUtils2.coerceIn(value = value, minimumValue = 
        minimumValue, maximumValue = maximumValue)
}

fun coerceInRange(value: Long, range: Bounds<Long>): Long {
    return RangeUtils2.coerceInRange(value = value, range = range)
}

fun rangeTo(start: Int, endInclusive: Int): IntProgression {
    return RangeUtils2.rangeTo(start = start, endInclusive = endInclusive)
}

fun reversed(range: IntProgression): IntProgression {
    return RangeUtils2.reversed(range = range)
}

fun step(range: IntProgression, step: Int): IntProgression {
    return RangeUtils2.step(range = range, step = step)
}

/**
 * Unlike the Int rangeTo helper, the end here is named endExclusive, so the last value is meant to
 * stay outside the range.
 */
fun until(start: Int, endExclusive: Int): IntRange {
    return RangeUtils2.until(start = start, endExclusive = endExclusive)
}
