/*
 * Opens a URL by starting an ACTION_VIEW activity. If no activity can handle it, an
 * IllegalArgumentException naming the URL is thrown, with the original exception as its cause.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

class UrlLauncher(val context: Context) : UrlOpener {
    override fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            throw IllegalArgumentException("Can't open $url.", ex)
        }
    }
}
