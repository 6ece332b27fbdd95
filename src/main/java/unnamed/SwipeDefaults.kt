package unnamed

import android.content.Context
import androidx.preference.PreferenceManager
import email.titan.app.R

/**
 * The swipe action in force for each direction: the one chosen in the swipe settings, else the
 * app's default ([SwipeOptions]).
 */
object SwipeDefaults {
    fun leftDefault(context: Context): SwipeOption =
        chosen(context, R.string.settings_left_swipe_key) ?: SwipeOptions.leftSwipeOption

    fun rightDefault(context: Context): SwipeOption =
        chosen(context, R.string.settings_right_swipe_key) ?: SwipeOptions.rightSwipeOption

    private fun chosen(context: Context, keyRes: Int): SwipeOption? =
        SwipeOption.fromValue(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(keyRes), null))
}
