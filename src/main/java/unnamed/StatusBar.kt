package unnamed

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import email.titan.app.R

/**
 * Gives [activity] a white status bar with dark icons, the colour of the home screen's toolbars.
 */
fun setStatusBarColor(activity: Activity) {
    val window = activity.window
    window.statusBarColor = ContextCompat.getColor(activity, R.color.white)
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}
