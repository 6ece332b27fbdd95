/*
 * Backs the auto-start screen's button. The label comes from the helper type, and the click
 * records the alert as shown, tries to open the vendor auto-start settings and then closes the
 * hosting activity. Assisted injection supplies the activity and the from-settings flag per
 * screen, while the helper is injected.
 */
package to.go.bratanix.appAutoStart

import android.content.ActivityNotFoundException
import android.content.Intent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import email.titan.app.R
import to.go.bratanix.BaseActivity
import unnamed.LoggerFactory

class AppAutoStartPresenter @AssistedInject constructor(
    private val appAutoStartSettingsHelper: AppAutoStartSettingsHelper,
    @Assisted private val baseActivity: BaseActivity,
    @Assisted("fromSettings") private val openedFromSettings: Boolean,

    ) {
    companion object {
        private val logger = LoggerFactory.getLogger(AppAutoStartSettingsHelper::class.java, "auto-start")
    }

    @AssistedFactory
    interface AppAutoStartPresenterFactory {
        fun create(baseActivity: BaseActivity, @Assisted("fromSettings") openedFromSettings: Boolean): AppAutoStartPresenter
    }

    /**
     * Zero means no label for any helper other than Xiaomi.
     */
    val buttonLabelRes: Int = if (appAutoStartSettingsHelper is XiaomiAppAutoStartSettingsHelper) {
            R.string.app_auto_start_button_xiaomi
        } else 0

    fun isFromSettings() = openedFromSettings

    fun launchAutoStartSettings() {
        // Recorded before launching, so a failed launch still stops the alert from appearing
        // again.
        appAutoStartSettingsHelper.markAlertShown()

        try {
            val intent = Intent(appAutoStartSettingsHelper.getAutoStartAction())
            // `FLAG_ACTIVITY_NEW_TASK` opens the system settings screen in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            baseActivity.startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            logger.warn("[AutoStart] auto-start component not found")
        } finally {
            // Runs whether or not the launch worked, so the user always leaves this screen after
            // tapping.
            baseActivity.finish()
        }
    }
}
