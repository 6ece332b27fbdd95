/*
 * Cursor over a string. peek and read return the character at offset, and read also moves past it.
 * take and the consume methods advance offset only as far as they take or match.
 */
package unnamed

class StringCursor(val str: String, var offset: Int = 0) {

    val remaining: Int get() = str.length - offset
    val isAtEnd: Boolean get() = !hasRemaining()

    fun hasRemaining(): Boolean = offset < str.length

    fun length(): Int = str.length

    fun peek(): Char = str[offset]

    fun take(count: Int): String {
        // Clamped to the end, so take(10) with 3 characters left returns those 3 and moves offset
        // by 3.
        val value = str.substring(offset, (offset + count).coerceAtMost(length()))
        offset += value.length
        return value
    }

    fun read(): Char = str[offset++]

    fun takeRest(): String = take(remaining)

    fun consume(expected: Char): Boolean {
        return if (hasRemaining() && peek() == expected) {
            read()
            true
        } else {
            false
        }
    }

    fun consumeString(expected: String): Boolean {
        // On a mismatch offset stays put, so callers can try another token.
        if (expected.length > remaining)
            return false
        for (i in expected.indices) {
            if (str[offset + i] != expected[i])
                return false
        }
        offset += expected.length
        return true
    }

    fun consumeIfMatches(expected: String): String? {
        return if (consumeString(expected)) {
            expected
        } else {
            null
        }
    }
}
