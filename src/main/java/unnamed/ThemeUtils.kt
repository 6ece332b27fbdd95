/*
 * Builds the theme picker's parallel name and value arrays and maps AppCompat night-mode values to
 * names; the system-default option exists only on Android Q and later.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import email.titan.app.R

object ThemeUtils {
    private val supportsSystemDefaultTheme = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * String form of the default night mode: -1 is MODE_NIGHT_FOLLOW_SYSTEM where supported,
     * otherwise 1, which is MODE_NIGHT_NO.
     */
    val defaultNightMode = if (supportsSystemDefaultTheme) {
        "-1"
    } else {
        "1"
    }

    fun getThemeNames(context: Context): Array<CharSequence> {
        val result = mutableListOf<CharSequence>()
        result.add(context.getString(R.string.dark_theme))
        result.add(context.getString(R.string.light_theme))
        if (supportsSystemDefaultTheme) {
            result.add(context.getString(R.string.system_default_theme))
        }
        return result.toTypedArray()
    }

    /**
     * Entries line up by index with getThemeNames, so dark, light and system-default must keep the
     * same order in both; values are returned as strings.
     */
    fun getThemeValues(): Array<CharSequence> {
        val result = mutableListOf<Int>()

        result.add(AppCompatDelegate.MODE_NIGHT_YES)
        result.add(AppCompatDelegate.MODE_NIGHT_NO)
        if (supportsSystemDefaultTheme) {
            result.add(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        return result.map { it.toString() }.toTypedArray()
    }

    /**
     * Any value other than yes or no, including unknown ones, is reported as system_default.
     */
    fun getThemeName(themeValue: Int): String {
        return when (themeValue) {
            AppCompatDelegate.MODE_NIGHT_YES -> "dark"
            AppCompatDelegate.MODE_NIGHT_NO -> "light"
            else -> "system_default"
        }
    }

    fun setNightMode(nightMode: Int) {
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }
}
