package unnamed

import android.util.Base64

/** The utm_term of a footer link: the sender's domain, Base64 (URL-safe, unpadded) so it reads as one token. */
object UtmTermEncoder {
    fun encode(domain: String): String =
        Base64.encodeToString(domain.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
