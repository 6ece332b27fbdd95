package unnamed

fun String.wrapText(): TextWrapper = TextWrapper(this)

/**
 * Returns this string with every char passed through [lowercaseChar], or this string itself if no char changes.
 */
internal fun String.lowercase(): String {
    // Finds the first char that changes; if none does, the same instance returns with no
    // allocation.
    for (i in indices) {
        val current = this[i]
        if (lowercaseChar(current) != current)
            // "abC" stops at i=2, copies "ab", then lowercases the rest to give "abc".
            return buildString(length) {
                append(this@lowercase, 0, i)
                for (index in i..this@lowercase.lastIndex)
                    append(lowercaseChar(this@lowercase[index]))
            }
    }
    return this
}

/**
 * Lowercases ASCII letters directly and leaves other ASCII chars as they are;
 * non-ASCII chars go through [Character.toLowerCase].
 */
fun lowercaseChar(ch: Char): Char {
    var c = ch.code
    if (c >= 'A'.code && c <= 'Z'.code) {
        c += 'a' - 'A'
        return c.toChar()
    }
    if (c < 0 || c >= 128)
        c = Character.toLowerCase(c.toChar()).code
    return c.toChar()
}
