package unnamed

import java.security.MessageDigest
import java.util.Locale

/** An address as analytics records it: a SHA-256 hash, so the address itself is not sent. */
object EmailHash {
    fun hash(email: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(email.trim().lowercase(Locale.ROOT).toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
