package unnamed

/**
 * Also true for chars with no lowercase mapping, such as digits.
 */
public val Char.isLowerCase: Boolean
    get() = Character.toLowerCase(this) == this

/** Copies this string into a new char array. */
public fun String.toCharArrayCopy(): CharArray {
    return CharArray(length) { this[it] }
}
