/*
 * Points the base helper's key and auto-start intent action at Xiaomi's auto-start settings.
 */
package to.go.bratanix.appAutoStart

import android.content.Context

class XiaomiAppAutoStartSettingsHelper(applicationContext: Context) : AppAutoStartSettingsHelper(applicationContext) {
    override fun getAlertShownKey(): String = "xiaomi-alert-shown"

    override fun getAutoStartAction(): String = "miui.intent.action.OP_AUTO_START"
}
