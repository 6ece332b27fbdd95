package unnamed

import java.security.SecureRandom

/** Random strings for ids. */
object RandomStrings {
    private const val LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private const val NUMBERS = "0123456789"
    private val random = SecureRandom()

    /** [length] characters drawn from the letters, the digits, or both. */
    fun random(length: Int, numbers: Boolean, letters: Boolean): String {
        val alphabet = (if (letters) LETTERS else "") + (if (numbers) NUMBERS else "")
        require(alphabet.isNotEmpty()) { "no characters to draw from" }
        return buildString(length) {
            repeat(length) { append(alphabet[random.nextInt(alphabet.length)]) }
        }
    }
}
