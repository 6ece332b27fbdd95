package unnamed

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

/**
 * Where a signature goes in a reply or forward: the element just above the quoted message (the
 * gmail_quote block), so the signature sits above the quote (SignatureHtmlEditor.appendSignature).
 */
object SignatureContainerFinder {
    fun find(document: Document): Element? = document.body().selectFirst("div.gmail_quote")?.previousElementSibling()
}
