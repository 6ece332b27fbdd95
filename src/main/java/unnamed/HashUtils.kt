package unnamed

import java.security.MessageDigest

object HashUtils {
    /** The SHA-256 of the text as lower-case hex, for reports that must not carry the text itself. */
    fun hash(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }
}
