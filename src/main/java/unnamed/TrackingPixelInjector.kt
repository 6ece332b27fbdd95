package unnamed

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

/**
 * Adds and removes the zero-size read-receipt tracking image in draft HTML bodies.
 */
object TrackingPixelInjector {

    val trackingPixelHtml: String get() = "<img class=\"flm-open\" width=\"0\" height=\"0\" \nstyle=\"border:0;width:0;height:0;display:block;\" \ndata-open-tracking-src=\"{{track-read-receipt}}\">"

    /**
     * Adds the tracking image to the body of a tracked [draft], unless the element
     * beside the anchor element already is the tracking image.
     */
    fun injectTrackingPixel(draft: Draft) {
        // Untracked drafts keep their body untouched.
        if (draft.isTracked) {
            val doc = Jsoup.parse(draft.body.orEmpty())
            val pixelHtml = trackingPixelHtml

            val anchor = AnchorElementFinder.find(doc!!)

            if (anchor == null) {
                // No anchor element: add the image to the body.
                doc.body().append(pixelHtml)
                draft.body = doc.body().html()
                return
            }
            // Only the element right after the anchor is checked, so repeated calls add no second
            // image there.
            val sibling = anchor.nextElementSibling()
            if (sibling == null || !isTrackingImage(sibling)) {
                anchor.after(pixelHtml)
                draft.body = doc.body().html()
            }
        }
    }

    /** Finds the tracking image in [document], or null if there is none. */
    fun findTrackingImage(document: Document): Element? {
        val anchor = AnchorElementFinder.find(document)
        if (anchor == null) {
            // With no anchor, the image is looked up by its attribute anywhere in the document.
            return document.select("img[data-open-tracking-src]").first()
        }
        val sibling = anchor.nextElementSibling()
        // With an anchor, an image anywhere but right after it gives null.
        return if (sibling == null || !isTrackingImage(sibling)) null else sibling
    }

    /** Returns true if [node] is an img element carrying the tracking attribute. */
    fun isTrackingImage(node: Element): Boolean {
        return node.nodeName() == "img" && node.hasAttr("data-open-tracking-src")
    }

    /**
     * Removes the tracking image from [body] and returns the HTML of the document body.
     */
    fun removeTrackingPixel(body: String): String {
        val doc = Jsoup.parse(body)
        val pixel = findTrackingImage(doc!!)
        // With no image found, the body is still reparsed and returned as body HTML.
        pixel?.remove()
        return doc.body().html()
    }
}
