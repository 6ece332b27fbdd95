package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import email.titan.app.R

/** Opens a link outside the app, in the browser the user has; without one a toast says so. */
object BrowserLauncher {
    private val logger = LoggerFactory.getLogger(BrowserLauncher::class.java, "browser-launcher")

    fun open(fragment: Fragment, url: String) = openInBrowser(fragment.requireContext(), url)

    fun openInBrowser(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            logger.warn("No browser for $url", e)
            Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show()
        }
    }
}
