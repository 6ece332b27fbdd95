package unnamed

import android.net.Uri

/**
 * The address of a page of the site app ([baseUrl]) signed in for a session: the session's
 * address and token, its ids, the site to open, and whether the app should keep the address and
 * open the editor.
 */
object SiteUrlBuilder {
    fun buildUrl(
        baseUrl: String,
        email: String,
        token: String,
        accountId: Long,
        userId: Long,
        siteId: Long,
        mailAccountId: Long,
        saveEmail: Boolean,
        openEditor: Boolean,
    ): String = Uri.parse(baseUrl).buildUpon()
        .appendQueryParameter("email", email)
        .appendQueryParameter("token", token)
        .appendQueryParameter("accountId", accountId.toString())
        .appendQueryParameter("userId", userId.toString())
        .appendQueryParameter("siteId", siteId.toString())
        .appendQueryParameter("mailAccountId", mailAccountId.toString())
        .appendQueryParameter("saveEmail", saveEmail.toString())
        .appendQueryParameter("openEditor", openEditor.toString())
        .build()
        .toString()
}
