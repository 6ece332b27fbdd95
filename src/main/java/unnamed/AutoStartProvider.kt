/*
 * Picks the auto-start settings helper by device maker. If the lowercased manufacturer string
 * contains "xiaomi", the Xiaomi helper is used; every other device gets the default helper.
 */
package unnamed

import android.content.Context
import android.os.Build
import to.go.bratanix.appAutoStart.AppAutoStartSettingsHelper
import to.go.bratanix.appAutoStart.DefaultAppAutoStartSettingsHelper
import to.go.bratanix.appAutoStart.XiaomiAppAutoStartSettingsHelper
import java.util.Locale

class AutoStartProvider
{
    fun isXiaomi(): Boolean = Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("xiaomi")

    fun createAutoStartHelper(context: Context): AppAutoStartSettingsHelper = if (isXiaomi())
    {
        XiaomiAppAutoStartSettingsHelper(context)
    }
    else
    {
        DefaultAppAutoStartSettingsHelper(context)
    }
}
