/*
 * Drives in-app updates through the Play Core AppUpdateManager, picking the update type from an
 * UpdateConfig read out of the injected RemoteConfigManager during construction. initialize
 * fetches update info once and, if an allowed update is available, starts one of two flows. A
 * flexible flow runs with this object registered as the install-state listener. An immediate flow
 * runs after the blocking-update LiveData is set to true. checkForUpdates queries again: it shows
 * a restart snackbar for a downloaded flexible update, resumes an immediate one, or else sets the
 * LiveData to false. stop unregisters the listener that the flexible path registers.
 */
package unnamed

import android.content.IntentSender
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import email.titan.app.R
import javax.inject.Inject
import to.go.velrelia.RemoteConfigManager

class InAppUpdateController(
    private val activity: FragmentActivity,
    private val appUpdateResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    private val rootView: View,
) : InstallStateUpdatedListener {

    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext)
    /**
     * Exposed read-only through blockingUpdateRequired. It is set true just before an immediate
     * flow starts and false when checkForUpdates finds nothing to force.
     */
    private val immediateUpdateRequired: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Read once in init. When it is null, getDesiredUpdateType returns null, so initialize only
     * logs.
     */
    private val updateConfig: UpdateConfig?
    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    init {
        // Injection must run before the next line, because reading the lateinit
        // remoteConfigManager earlier throws UninitializedPropertyAccessException.
        activity.injector().repository.inject(this)
        updateConfig = remoteConfigManager.updateConfig
    }

    fun initialize() {
        logger.info("Remote config version: ${updateConfig?.configVersion()}, app version: ${AppBuildConfig.buildNumber}")
        getDesiredUpdateType()?.let { updateType ->
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener(activity) { updateInfo: AppUpdateInfo ->
                    logger.info("Update info success")
                    // Both checks are needed, since an update can be available while the chosen
                    // type is not allowed for it.
                    if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(updateType)) {
                        if (updateType == AppUpdateType.FLEXIBLE) {
                            // Registered before the flow starts, so a completed download reaches
                            // onStateUpdate. It is removed by stop, which the
                            // restart action also calls.
                            appUpdateManager.registerListener(this)
                        } else {
                            logger.info("Immediate app update required")
                            immediateUpdateRequired.setValue(true)
                        }
                        startUpdateFlow(updateInfo, updateType)
                    } else {
                        logger.info("Update not available")
                    }
                }
            // The completion and failure listeners only log; the flow is started from the success
            // listener above.
            appUpdateManager.appUpdateInfo
                .addOnCompleteListener {
                    logger.info("Update info completed")
                }
            appUpdateManager.appUpdateInfo
                .addOnFailureListener {
                    logger.warn("Update info failed", it)
                }
        }
    }

    fun checkForUpdates() {
        val updateType = getDesiredUpdateType()
        // The flexible branch checks only for a finished download and leads to the restart prompt.
        // The immediate branch also accepts DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, so a flow that
        // was already started is started again.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(activity) { updateInfo: AppUpdateInfo ->
                if (updateType != null && updateType == AppUpdateType.FLEXIBLE && updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    showRestartSnackbar()
                } else if (updateType != null && updateType == AppUpdateType.IMMEDIATE && updateInfo.isUpdateTypeAllowed(
                        updateType
                    ) && SUPPORTED_UPDATE_CODES.contains(updateInfo.updateAvailability())
                ) {
                    logger.info("Immediate app update required")
                    immediateUpdateRequired.setValue(true)
                    startUpdateFlow(updateInfo, updateType)
                } else {
                    logger.info("No immediate app update available")
                    // Any other outcome, including a null update type, clears the blocking flag.
                    immediateUpdateRequired.setValue(false)
                }
            }
    }

    fun blockingUpdateRequired(): LiveData<Boolean> {
        return immediateUpdateRequired
    }

    fun getDesiredUpdateType(): Int? {
        return updateConfig?.let {
            val availableVersionCode = it.availableVersionCode()
            val allowedUpdateCodes = it.allowedUpdateCodes()
            val updateType = it.updateType()
            val remoteConfigVersionCode = it.configVersion()
            // Immediate wins over flexible. With build 100 and availableVersionCode 100, the
            // result is IMMEDIATE even if updateType is Flexible. With availableVersionCode 90, no
            // allowed-code match, Flexible and configVersion 105, the result is FLEXIBLE. With
            // configVersion 100 instead, it is null.
            if (AppBuildConfig.buildNumber <= availableVersionCode
                || allowedUpdateCodes.contains(AppBuildConfig.buildNumber)
                || updateType == UpdateType.Immediate
            ) {
                AppUpdateType.IMMEDIATE
            } else if (updateType == UpdateType.Flexible &&
                AppBuildConfig.buildNumber < remoteConfigVersionCode) {
                AppUpdateType.FLEXIBLE
            } else {
                null
            }
        }
    }

    private fun showRestartSnackbar() {
        // If the update is downloaded but not installed, notify the user and request completion
        logger.info("Flexible app update downloaded, showing snackbar with action to restart app")
        // The snackbar stays until dismissed, because the update only installs when completeUpdate
        // is called from its action.
        Snackbar.make(rootView, R.string.restart_to_update, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.restart) { view: View? ->
                // Triggers the completion of the update of the app for the flexible flow.
                appUpdateManager.completeUpdate()
                // Unregistering after requesting completion stops further state updates from
                // reaching onStateUpdate.
                stop()
            }
            .show()
    }

    override fun onStateUpdate(installState: InstallState) {
        // Only flexible updates reach this, since the listener is registered only in that branch
        // of initialize.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showRestartSnackbar()
        }
        logger.info("In app update install state - " + installState.installStatus())
    }

    private fun startUpdateFlow(updateInfo: AppUpdateInfo, updateType: Int) {
        val appUpdateOptions = AppUpdateOptions.defaultOptions(updateType)
        try {
            // Flexible flows report through the result launcher, while immediate flows use the
            // activity-based overload.
            if (updateType == AppUpdateType.FLEXIBLE) {
                appUpdateManager.startUpdateFlowForResult(
                    updateInfo,
                    appUpdateResultLauncher,
                    appUpdateOptions
                )
                logger.info("Showing play.core.appupdate Flexible app update screen")
            } else {
                appUpdateManager.startUpdateFlow(
                    updateInfo,
                    activity,
                    appUpdateOptions
                )
                logger.info("Showing play.core.appupdate Immediate app update screen")
            }
        } catch (e: IntentSender.SendIntentException) {
            logger.error("Error starting InAppUpdate flow", e)
        }
    }

    fun stop() {
        appUpdateManager.unregisterListener(this)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(
            InAppUpdateController::class.java, "in-app-update-manager")

        private val SUPPORTED_UPDATE_CODES = listOf(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, UpdateAvailability.UPDATE_AVAILABLE)
    }
}
