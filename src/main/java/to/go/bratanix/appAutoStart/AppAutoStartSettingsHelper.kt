/*
 * Decides whether to send the user to the auto-start screen. Each subclass supplies a store key
 * and an intent action; a null key turns the alert off. `showAlertIfNeeded` checks a persisted
 * flag and whether any activity can handle the action. `markAlertShown` sets that flag, so the
 * alert appears at most once per key.
 */
package to.go.bratanix.appAutoStart

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import to.go.bratanix.BaseActivity
import unnamed.KeyValueStore
import unnamed.LoggerFactory

abstract class AppAutoStartSettingsHelper(protected val applicationContext: Context) {
    companion object {
        private val logger = LoggerFactory.getLogger(AppAutoStartSettingsHelper::class.java, "app-auto-start")
    }

    /**
     * Persists the alert-shown flag across launches under the subclass's key.
     */
    protected var store = KeyValueStore(applicationContext, null, "app-auto-start-store")

    open fun showAlertIfNeeded(baseActivity: BaseActivity) {
        // A null key makes the left side null, not false, so the alert is skipped. The activity
        // check runs only after the stored flag reads false.
        if (getAlertShownKey()?.let { store.getBoolean(it) } == false && hasAutoStartActivity()) {
            logger.info("Showing enable app autostart alert")
            openAutoStartSettings(baseActivity, false)
        } else {
            logger.info("Not showing enable app autostart alert")
        }
    }

    open fun markAlertShown() {
        // Does nothing when the key is null.
        getAlertShownKey()?.let { store.put(it, true) }
    }

    /**
     *  Checks if the autostart activity is present.
     */
    fun hasAutoStartActivity(): Boolean {
        // The action may be null, in which case the query resolves against an action-less intent.
        val intent = Intent(getAutoStartAction())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33+ needs the `ResolveInfoFlags` overload and here asks for
            // `MATCH_DEFAULT_ONLY`.
            if (applicationContext.packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())).isNotEmpty()) {
                return true
            }
        } else {
            // Below API 33 the query passes no flags.
            if (applicationContext.packageManager.queryIntentActivities(intent, 0).size > 0) {
                return true
            }
        }
        return false
    }

    open fun openAutoStartSettings(baseActivity: BaseActivity, isOpenedFromSettings: Boolean) {
        baseActivity.startActivity(AppAutoStartActivity.createIntent(baseActivity, isOpenedFromSettings))
    }

    /**
     *  The key to store the alert shown status in the key-value store.
     */
    abstract fun getAlertShownKey(): String?

    /**
     *  The action to start the auto-start settings activity.
     */
    abstract fun getAutoStartAction(): String?
}
