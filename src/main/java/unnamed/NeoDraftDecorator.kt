package unnamed

import android.net.Uri

/**
 * Adds the product's footer to a message as it is sent: a link to the product's site (the footer
 * URL of MessageDraftFactory, shown as its host) that names the sender's user name as the referrer,
 * after the body.
 */
object NeoDraftDecorator {
    private const val FOOTER_ID = "neo-footer"

    fun decorate(draft: Draft, footerUrl: String, userName: String) {
        val body = draft.body.orEmpty()
        // A draft sent again (after an undone send) already carries the footer.
        if (body.contains("id=\"$FOOTER_ID\"")) return
        val link = Uri.parse(footerUrl).buildUpon().appendQueryParameter("ref", userName).build()
        draft.body = "$body<div id=\"$FOOTER_ID\"><br><a href=\"$link\">${link.host}</a></div>"
    }
}
