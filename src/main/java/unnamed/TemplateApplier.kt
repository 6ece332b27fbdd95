package unnamed

import android.content.Context
import android.net.Uri

/**
 * Opens a link that the server sent as a template (a survey link's `url_template`) in the browser,
 * with the mailbox's own values in place of its placeholders: `{email}` and `{account_id}`.
 */
class TemplateApplier(
    private val context: Context,
    private val sessionStore: SessionStore,
) {
    fun applyTemplate(urlTemplate: String) {
        val url = urlTemplate
            .replace("{email}", Uri.encode(sessionStore.email))
            .replace("{account_id}", sessionStore.accountId.toString())
        Navigator.openUrl(context, url)
    }
}
