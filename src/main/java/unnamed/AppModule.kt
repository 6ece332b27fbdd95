package unnamed

import android.app.Application
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import email.titan.app.R
import java.util.concurrent.TimeUnit
import to.go.bratanix.session.SessionsManager
import to.go.velrelia.RemoteConfigManager
import javax.inject.Provider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.gms.tasks.Task

class AppModule(private val application: Application) {
    fun provideContext(): Context = application

    /**
     * Reads the flag on every call, so only a flag that is already set when the graph is built
     * decides which instance callers get.
     */
    fun provideAmplitudeService(amplitudeServiceProvider: Provider<AmplitudeService>): AnalyticsService =
            if (AppConfig.isAmplitudeEnabled) amplitudeServiceProvider.get() else NoOpAnalyticsService

    fun provideBackgroundMonitor(): BackgroundMonitor = BackgroundMonitor()

    /**
     * The messaging instance is bound to whichever FirebaseApp is passed in, not to the default
     * app.
     */
    fun provideFirebaseMessaging(firebaseCalendarApp: FirebaseApp): FirebaseMessaging =
            firebaseCalendarApp.get(FirebaseMessaging::class.java)

    /**
     * Null when there is no current mail component or its featureFlags is null.
     */
    fun getSessionId(sessionsManager: SessionsManager): String? = sessionsManager.getCurrentMailComponent()?.featureFlags?.email

    fun getEnvironment(): String = "prod"

    fun getLogProviderAuthority(): String = "email.titan.app.provider.clientSideLogProvider"

    /**
     * initializeApp registers a second app beside the default one under a unique name, and
     * Firebase throws IllegalStateException if the name "calendar" is registered twice in one
     * process.
     */
    fun provideCalendarFirebaseApp(context: Context): FirebaseApp {
        val featureFlags = AppConfig.featureFlags
        val options = FirebaseOptions.Builder()
                .setApplicationId(featureFlags.getValue("mobilesdk_app_id"))
                .setApiKey(featureFlags.getValue("current_key"))
                .setGcmSenderId(featureFlags.getValue("project_number"))
                .setStorageBucket(featureFlags.getValue("storage_bucket"))
                .build()
        return FirebaseApp.initializeApp(context, options, "calendar")
    }

    /**
     * Built the same way as the calendar app, but the values come from AppConfig.remoteConfig and
     * the app is registered as "mail".
     */
    fun provideMailFirebaseApp(context: Context): FirebaseApp {
        val remoteConfig = AppConfig.remoteConfig
        val options = FirebaseOptions.Builder()
                .setApplicationId(remoteConfig.getValue("mobilesdk_app_id"))
                .setApiKey(remoteConfig.getValue("current_key"))
                .setGcmSenderId(remoteConfig.getValue("project_number"))
                .setStorageBucket(remoteConfig.getValue("storage_bucket"))
                .build()
        return FirebaseApp.initializeApp(context, options, "mail")
    }

    fun getLogFileName(): String = "titanmail.log"

    /**
     * Scoped to the given app, so the installation belongs to that app's project rather than the
     * default one.
     */
    fun provideMailFirebaseInstance(firebaseMailApp: FirebaseApp): FirebaseInstallations = FirebaseInstallations.getInstance(firebaseMailApp)

    fun provideMailFirebaseMessaging(firebaseMailApp: FirebaseApp): FirebaseMessaging =
            firebaseMailApp.get(FirebaseMessaging::class.java)

    /**
     * Same flag pattern as analytics: with the flag off, callers get DefaultInstanceHolder.
     */
    fun providePendoService(pendoServiceProvider: Provider<PendoService>): PendoTracker =
            if (AppConfig.isPendoEnabled) pendoServiceProvider.get() else DefaultInstanceHolder

    fun provideRemoteConfigManager(backgroundMonitor: BackgroundMonitor): RemoteConfigManager {
        // 2 hours is 7200 seconds, and fetches made sooner than that are answered from the cached
        // values.
        val fetchIntervalInSeconds = TimeUnit.HOURS.toSeconds(2)
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetchIntervalInSeconds)
                .build()

        // Uses the default FirebaseApp, not the named calendar or mail app.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Neither async task is awaited, so the manager is created right away while the settings
        // and defaults may still be applying.
        remoteConfig.setConfigSettingsAsync(configSettings)
        // addOnCompleteListener runs whether the task succeeded or failed, so the values are
        // logged in both cases.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                .addOnCompleteListener { logFetchedDefaults(remoteConfig, it) }

        return RemoteConfigManager(remoteConfig, backgroundMonitor)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(AppModule::class.java, "app-module")

        // Logs every config value once the bundled defaults have been applied.
        private fun logFetchedDefaults(remoteConfig: FirebaseRemoteConfig, source: Task<*>) {
            for ((key, value) in remoteConfig.all) {
                logger.debug("Fetched firebase default config $key: ${value.asString()}")
            }
        }
    }
}
