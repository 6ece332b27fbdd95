package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import email.titan.app.R

/**
 * Opens links outside the app: the device's browser, or the app that handles the link.
 */
object Navigator {
    private val logger = LoggerFactory.getLogger(Navigator::class.java, "navigator")

    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Started from something other than an activity, the link needs a task of its own.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.warn("No app opens $url", e)
            Toast.makeText(context, R.string.no_app_found, Toast.LENGTH_SHORT).show()
        }
    }

    fun openUrl(fragment: Fragment, url: String) {
        openUrl(fragment.requireContext(), url)
    }

    /** Tells the user that a link could not be made. */
    fun showError(context: Context) {
        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}
