/*
 * Integer and double helpers for clamping, wrapping into ranges, positive modulo, zero padding and
 * end-relative substrings.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.floor

fun Int.clamp(min: Int, max: Int): Int = when {
	this < min -> min
	this > max -> max
	else -> this
}

/**
 * Maps the value into min..max inclusive. For example, 12.wrap(1, 10) gives (11 mod 10) + 1 = 2,
 * and -1.wrap(0, 9) gives 9.
 */
fun Int.wrap(min: Int, max: Int): Int =
	((this - min).modPositiveInt(max - min + 1)) + min

fun Int.countStepsInRange(min: Int, max: Int): Int =
	((this - min) / (max - min + 1))

fun Int.toPaddedString(count: Int): String {
	val positiveNumberAsString = abs(this).toString().padStart(count, '0')
	return if (this < 0) "-$positiveNumberAsString" else positiveNumberAsString
}

// A negative start or length counts from the end of the string.
fun String.substringAt(
	start: Int,
	length: Int
): String {
	// For "hello".substringAt(-3, 2), start becomes 2 and end becomes 4, giving "ll". A length of
	// -1 places the end one character before the string's end.
	val actualStart = (when {
		(start < 0) -> (start + this.length)
		else -> start
	}).clamp(0, this.length)
	val actualEnd = when {
		length >= 0 -> actualStart + length
		else -> this.length + length
	}.clamp(0, this.length)
	return if (actualEnd < actualStart) "" else this.substring(actualStart, actualEnd)
}

/**
 * Negative values are floored and positive ones are truncated, so both act as floor: -1.5 becomes
 * -2 and 1.5 becomes 1.
 */
fun Double.toIntTruncated() =
	((if (this < 0) floor(this) else this).toInt())

fun Double.toIntMod(mod: Int) = this
	.modPositive(mod.toDouble())
	.toIntTruncated()

fun Double.modPositive(that: Double): Double {
	val result = this % that
	return if (result < 0) result + that else result
}

fun Int.modPositiveInt(that: Int): Int {
	val result = this % that
	return if (result < 0) result + that else result
}
