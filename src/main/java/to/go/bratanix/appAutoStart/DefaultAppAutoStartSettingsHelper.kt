/*
 * Used where no vendor auto-start screen applies: null key and action, and the alert never shows.
 */
package to.go.bratanix.appAutoStart

import android.content.Context
import to.go.bratanix.BaseActivity

class DefaultAppAutoStartSettingsHelper(applicationContext: Context) : AppAutoStartSettingsHelper(applicationContext) {
    override fun getAlertShownKey(): String? = null

    override fun getAutoStartAction(): String? = null

    override fun showAlertIfNeeded(baseActivity: BaseActivity) {
        // No-op for default implementation
    }
}
