package unnamed

import java.net.URLEncoder

/** Text as a URL query value takes it. */
object UrlUtils {
    fun encode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())
}
