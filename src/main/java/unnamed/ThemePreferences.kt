package unnamed

import android.content.Context
import android.preference.PreferenceManager

/**
 * The theme the user picked, stored in the default preferences as one of
 * [ThemeUtils.getThemeValues]; [ThemeUtils.defaultNightMode] until a choice is made.
 */
object ThemePreferences {
    const val KEY_THEME = "theme"

    @JvmStatic
    fun getNightMode(context: Context): Int =
        (PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_THEME, null)
            ?: ThemeUtils.defaultNightMode).toInt()
}
