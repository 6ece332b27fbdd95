package unnamed

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

object SignatureHtmlEditor {
    fun appendSignature(document: Document, signature: Signature) {
        // 1. We try to find an existing signature container, then fall back to a second lookup
        val signatureParent = SignatureContainerFinder.find(document) ?: SignatureFallbackFinder.find(document)

        // 2. If we do not find a signature, we compute a basic one
        if (signatureParent == null) {
            // With no container found, the markup is added at the end of the body by rewriting the
            // body's HTML.
            document.body().html("${document.body().html()}${wrapSignature(signature = signature)}")
            return
        }

        // 3. In case of success, we append our signature to the final result
        signatureParent.append(wrapSignature(signature))
    }

    /**
     * Two line breaks always precede the signature markup.
     */
    fun wrapSignature(signature: Signature) = "<br><br>${signatureMarkup(signature)}"

    /**
     * Signature parents inside a gmail_quote div are skipped, so quoted messages keep their own
     * signatures.
     */
    fun findSignatureParent(document: Document): Element? =
        document.selectFirst("div[data-signature-parent]:not(.gmail_quote div[data-signature-parent])")

    private fun signatureMarkup(signature: Signature) = """
            <div data-signature-parent="sig-parent">
                <signature data-signature-id="${signature.id}" style="display:table;width:100%;">
                    ${signature.content}
                </signature>
            </div>
        """.trimIndent()

    fun getSignatureId(document: Document): String? {
        val signatureParent = findSignatureParent(document)
        // Returns null when there is no parent or it holds no signature tag.
        val signature = signatureParent?.getElementsByTag("signature")?.firstOrNull()
        return signature?.attr("data-signature-id")
    }

    fun getSignatureIdFromDraft(draftBody: String): String? = getSignatureId(Jsoup.parse(draftBody))

    /** The body as the editor shows it: the editor's "fr-original-" attribute prefixes taken off. */
    fun normalize(draftBody: String): String = Jsoup.parse(draftBody.replace("fr-original-", "")).body().html()

    fun removeSignature(draftBody: String): String {
        // The prefix is removed everywhere before parsing. When no parent is found, the untouched
        // draftBody is returned instead.
        val document = Jsoup.parse(draftBody.replace("fr-original-", ""))

        val signatureParent = findSignatureParent(document) ?: return draftBody

        (signatureParent.nextElementSibling())?.let {
            if (it.tagName() == "br") {
                it.remove()
            }
        }
        signatureParent.remove()
        // Only the body's inner HTML is returned, so head content is not kept.
        return document.body().html()
    }

    /**
     * Adds the signature representation as an HTML string and removes the element from the document,
     * so one clean signature is inside the document.
     */
    fun replaceSignature(
        element: Element,
        signature: Signature
    ) {
        // 5. Add the new signature
        element.after(signatureMarkup(signature))

        // 6. Remove the old one
        element.remove()
    }

    fun insertSignature(draftBody: String, signature: Signature): String {
        val document =
            Jsoup.parse(
                draftBody.replace(
                    "fr-original-",
                    ""
                )
            )

        // An existing signature parent is replaced in place; otherwise a new signature is
        // appended.
        val signatureParent = findSignatureParent(document)
        if (signatureParent != null) {
            replaceSignature(signatureParent, signature)
        } else {
            appendSignature(document, signature)
        }
        return document.body().html()
    }
}
