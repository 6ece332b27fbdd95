package unnamed

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import email.titan.app.R
import java.util.concurrent.TimeUnit
import to.go.bratanix.session.SessionsManager
import to.go.velrelia.RemoteConfigManager
import javax.inject.Provider

class AppModule {
    /**
     * The provider is only asked for an instance when Amplitude is enabled, so a disabled build
     * never constructs AmplitudeService.
     */
    fun provideAmplitudeService(amplitudeServiceProvider: Provider<AmplitudeService>): AnalyticsService =
            if (AppConfig.isAmplitudeEnabled) amplitudeServiceProvider.get() else NoOpAnalyticsService

    fun provideBackgroundMonitor(): BackgroundMonitor = BackgroundMonitor()

    fun provideFirebaseMessaging(firebaseCalendarApp: ky3): FirebaseMessaging =
            firebaseCalendarApp.j(FirebaseMessaging::class.java)

    /**
     * Null when there is no current mail component or it has no feature flags.
     */
    fun getSessionId(sessionsManager: SessionsManager): String? = sessionsManager.currentMailComponent?.featureFlags?.email

    fun getEnvironment(): String = "prod"

    fun getLogProviderAuthority(): String = "email.titan.app.provider.clientSideLogProvider"

    fun provideCalendarFirebaseApp(context: Context): ky3 {
        val featureFlags = AppConfig.featureFlags
        // Options come from AppConfig.featureFlags, while the mail app below reads the same four
        // keys from AppConfig.remoteConfig.
        val options = vz3.b()
                .c(featureFlags.getValue("mobilesdk_app_id"))
                .b(featureFlags.getValue("current_key"))
                .d(featureFlags.getValue("project_number"))
                .e(featureFlags.getValue("storage_bucket"))
                .a()
        return ky3.s(context, options, "calendar")
    }

    fun provideMailFirebaseApp(context: Context): ky3 {
        val remoteConfig = AppConfig.remoteConfig
        val options = vz3.b()
                .c(remoteConfig.getValue("mobilesdk_app_id"))
                .b(remoteConfig.getValue("current_key"))
                .d(remoteConfig.getValue("project_number"))
                .e(remoteConfig.getValue("storage_bucket"))
                .a()
        return ky3.s(context, options, "mail")
    }

    fun getLogFileName(): String = "titanmail.log"

    fun provideMailFirebaseInstance(firebaseMailApp: ky3): ez3 = ez3.q(firebaseMailApp)

    fun provideMailFirebaseMessaging(firebaseMailApp: ky3): FirebaseMessaging =
            firebaseMailApp.j(FirebaseMessaging::class.java)

    /**
     * As with Amplitude, PendoService is built only when Pendo is enabled.
     */
    fun providePendoService(pendoServiceProvider: Provider<PendoService>): PendoTracker =
            if (AppConfig.isPendoEnabled) pendoServiceProvider.get() else DefaultInstanceHolder

    fun provideRemoteConfigManager(backgroundMonitor: BackgroundMonitor): RemoteConfigManager {
        // A fetch interval of 2 hours, that is 7200 seconds.
        val fetchIntervalInSeconds = TimeUnit.HOURS.toSeconds(2)
        val configSettings = c14.b()
                .e(fetchIntervalInSeconds)
                .c()

        val remoteConfig = v04.m()
        remoteConfig.x(configSettings)
        // Settings are applied before the bundled defaults, and the logging callback runs once the
        // defaults are set.
        remoteConfig.z(R.xml.remote_config_defaults)
                .b { logFetchedDefaults(remoteConfig, it) }

        return RemoteConfigManager(remoteConfig, backgroundMonitor)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(AppModule::class.java, "app-module")

        // Logs every config value once the bundled defaults have been applied.
        private fun logFetchedDefaults(remoteConfig: v04, source: tza<*>) {
            for ((key, value) in remoteConfig.j()) {
                logger.debug("Fetched firebase default config $key: ${value.c()}")
            }
        }
    }
}
