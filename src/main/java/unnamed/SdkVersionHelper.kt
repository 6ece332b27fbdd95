/*
 * Returns DisplayValueResolver's value on API level 31 (S) and later, and 0 on earlier versions.
 */
package unnamed

import android.content.Context
import android.os.Build

internal object SdkVersionHelper {
    fun getDisplayValue(context: Context): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            DisplayValueResolver.resolve(context)
        } else {
            0
        }
    }
}
