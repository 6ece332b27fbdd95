package unnamed

import java.util.Locale

object EmailUtils {
    /** The part after the last "@" ("example.test" for "a@example.test"); the whole text without one. */
    fun getDomain(email: String): String = email.substringAfterLast('@')

    /** The address as the app compares addresses: trimmed, in lower case. */
    fun normalize(email: String): String = email.trim().lowercase(Locale.ROOT)
}
