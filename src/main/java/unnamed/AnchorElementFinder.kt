package unnamed

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

/**
 * Where the sender's own text ends in a draft's HTML: the element just above the quoted message of
 * a reply or forward, found as SignatureHtmlEditor finds a signature's place. TrackingPixelInjector
 * puts the read-receipt image right after it; null for a draft that quotes nothing.
 */
object AnchorElementFinder {
    fun find(document: Document): Element? =
        SignatureContainerFinder.find(document) ?: SignatureFallbackFinder.find(document)
}
