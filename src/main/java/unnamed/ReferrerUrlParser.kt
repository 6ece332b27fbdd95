package unnamed

import java.net.URLDecoder

/** Reads an install referrer ("utm=...&payload=...") into its decoded parameters. */
object ReferrerUrlParser {
    fun parse(url: String): Map<String, String> =
        url.split('&')
            .filter { it.isNotEmpty() }
            .associate { pair ->
                decode(pair.substringBefore('=')) to decode(pair.substringAfter('=', ""))
            }

    private fun decode(text: String) = URLDecoder.decode(text, Charsets.UTF_8.name())
}
