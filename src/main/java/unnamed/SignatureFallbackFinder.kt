package unnamed

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

/**
 * The second place SignatureHtmlEditor looks for a signature's container when the first finds
 * none: the element just above quoted text that has no gmail_quote block around it.
 */
object SignatureFallbackFinder {
    fun find(document: Document): Element? = document.body().selectFirst("blockquote")?.previousElementSibling()
}
