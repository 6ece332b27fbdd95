package unnamed

import to.go.velrelia.RemoteConfigManager

/**
 * The app's run-time settings: the build's flags and Firebase options (companion), and what the
 * crash and ANR reporting read about this install.
 */
class AppConfig(private val remoteConfigManager: RemoteConfigManager) {

    companion object {
        const val isAmplitudeEnabled = true
        const val isPendoEnabled = true

        /** Options of the Firebase app that serves the calendar's feature flags and pushes. */
        val featureFlags: Map<String, String> = firebaseOptions("calendar")

        /** Options of the Firebase app that serves mail's remote config and pushes. */
        val remoteConfig: Map<String, String> = firebaseOptions("mail")

        private fun firebaseOptions(app: String) = mapOf(
            "mobilesdk_app_id" to "1:000000000000:android:$app",
            "current_key" to "placeholder-api-key-$app",
            "project_number" to "000000000000",
            "storage_bucket" to "$app.storage.example",
        )
    }

    val versionCode: Int
        get() = AppBuildConfig.buildNumber

    /** Whether the main thread is watched for hangs; remote config switches it. */
    fun isAnrDetectionEnabled(): Boolean = remoteConfigManager.isAnrWatchdogEnabled

    fun getAppInfo(): AppProduct = AppBuildConfig.getProduct()

    fun getOs(): String = "Android ${AppBuildConfig.osVersion()}"

    fun getAppVersion(): String = AppBuildConfig.appVersion()

    fun getDevice(): String = AppBuildConfig.deviceInfo
}
