/*
 * Exposes Firebase Remote Config values as typed properties and starts a fetch-and-activate each
 * time the app comes to the foreground. Most values are read from the activated config on every
 * access, so a later activation changes what they return. isAnrWatchdogEnabled and labsUrl are
 * read only once, when the instance is built. JSON-valued keys are decoded with Gson, or with
 * kotlinx.serialization for exception reporting, and any decoding failure yields null instead of
 * throwing.
 */
package to.go.velrelia

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.BackgroundMonitor
import unnamed.ConstantsConfig
import unnamed.DnsConfig
import unnamed.ExceptionReportingConfig
import unnamed.FeatureConfig
import unnamed.JsonHolder
import unnamed.LoggerFactory
import unnamed.OnboardingTestMail
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import unnamed.SitebuilderConfig
import unnamed.UpdateConfig
import unnamed.UploadRequestBodyUrls
import kotlinx.serialization.serializer

/**
 * The BackgroundMonitor is used only to register the foreground listener and is not kept as a
 * field.
 */
class RemoteConfigManager constructor(
        private val firebaseRemoteConfig: FirebaseRemoteConfig,
        backgroundMonitor: BackgroundMonitor
) {
    companion object {
        private val LOG = LoggerFactory.getLogger(RemoteConfigManager::class.java, "remote-config-manager")
        /**
         * One Gson instance is shared by all the Gson-decoding getters.
         */
        private val GSON = Gson()
    }

    init {
        // Each foreground event starts a new fetch, and nothing waits for it, so reads made before
        // it completes see the previously activated values.
        backgroundMonitor.addOnForegroundListener {
            // The Boolean is true when fetched values were newly activated; the log prints its
            // negation, so a fresh activation logs false.
            firebaseRemoteConfig.fetchAndActivate().addOnSuccessListener { isCache ->
                LOG.info("Fetched firebase remote config, is cached value: ${isCache.not()}")
                // After each successful fetch, logs every key with its value as a string.
                firebaseRemoteConfig.all.entries.forEach { entry ->
                    LOG.info("Fetched firebase remote config ${entry.key}: ${entry.value.asString()}")
                }
            }
        }
    }

    /**
     * These two are read once at construction, so a later fetch does not change them for this
     * instance. The getters below re-read on every access.
     */
    val logsFlockWebhookUrl: String get() = firebaseRemoteConfig.getString("logs_flock_webhook_url")

    val isAnrWatchdogEnabled: Boolean = firebaseRemoteConfig.getBoolean("anr_watchdog")

    val labsUrl: String = firebaseRemoteConfig.getString("labs_url")

    /** Milliseconds a snackbar with an undo action stays. */
    fun getSnackbarDuration(): Int = firebaseRemoteConfig.getString("snackbar_duration").toIntOrNull() ?: 0

    /** Whether only co-site accounts may open their site. */
    fun isCoSiteGateEnabled(): Boolean = firebaseRemoteConfig.getBoolean("co_site_gate")

    /** Host the backend's certificate may be issued to instead (SslHostOverride); empty for none. */
    val sslHostOverride: String
        get() = firebaseRemoteConfig.getString("ssl_host_override")

    /** SSL failures allowed before the host override applies. */
    val sslRetryLimit: Long
        get() = firebaseRemoteConfig.getString("ssl_retry_limit").toLongOrNull() ?: Long.MAX_VALUE

    /** Request bodies longer than this many bytes are uploaded to storage first. */
    fun uploadBodySizeLimit(): Long =
            firebaseRemoteConfig.getString("upload_body_size_limit").toLongOrNull() ?: Long.MAX_VALUE

    /**
     * An unset key reads as an empty string, which Gson decodes to null, and malformed JSON is
     * caught, so both cases return null.
     */
    val constantsConfig: ConstantsConfig?
        get() {
            val json = firebaseRemoteConfig.getString("constants_config")
            return try {
                // Decoding runs on every access, so each read builds a new object from the current
                // activated string.
                GSON.fromJson<ConstantsConfig>(json,
                        object : TypeToken<ConstantsConfig>() {}.type)
            } catch (ignored: Exception) {
                null
            }
        }

    val dnsConfig: DnsConfig?
        get() {
            val json = firebaseRemoteConfig.getString("dns_config")
            return try {
                GSON.fromJson<DnsConfig>(json,
                        object : TypeToken<DnsConfig>() {}.type)
            } catch (ignored: Exception) {
                null
            }
        }

    val exceptionReportingConfig: ExceptionReportingConfig?
        get() {
            // Uses the shared JsonHolder.json format and a serializer looked up in its module,
            // unlike the Gson-decoded keys.
            val format = JsonHolder.json
            val json = firebaseRemoteConfig.getString("exception_reporting_config")
            return try {
                // An empty string from an unset key is not valid JSON for this decoder, so it
                // lands in the catch and returns null.
                format.decodeFromString(format.serializersModule.serializer<ExceptionReportingConfig>(),
                        json)
            } catch (ignored: Exception) {
                null
            }
        }

    val featureConfig: FeatureConfig?
        get() {
            val json = firebaseRemoteConfig.getString("feature_config")
            return try {
                GSON.fromJson<FeatureConfig>(json,
                        object : TypeToken<FeatureConfig>() {}.type)
            } catch (ignored: Exception) {
                null
            }
        }

    val onboardingTestMail: OnboardingTestMail?
        get() {
            val json = firebaseRemoteConfig.getString("onboarding_test_mail")
            return try {
                GSON.fromJson<OnboardingTestMail>(json,
                        object : TypeToken<OnboardingTestMail>() {}.type)
            } catch (ignored: Exception) {
                null
            }
        }

    val sitebuilderConfig: SitebuilderConfig?
        get() {
            // The key is sitebuilder, without the config suffix used in the property name.
            val json = firebaseRemoteConfig.getString("sitebuilder")
            return try {
                GSON.fromJson<SitebuilderConfig>(json,
                        object : TypeToken<SitebuilderConfig>() {}.type)
            } catch (ignored: Exception) {
                null
            }
        }

    val updateConfig: UpdateConfig?
        get() {
            val json = firebaseRemoteConfig.getString("update_config")
            return try {
                GSON.fromJson<UpdateConfig>(json,
                        object : TypeToken<UpdateConfig>() {}.type)
            } catch (ignored: Exception) {
                null
            }
        }

    val uploadRequestBodyUrls: UploadRequestBodyUrls?
        get() {
            val json = firebaseRemoteConfig.getString("upload_request_body_urls")
            return try {
                GSON.fromJson<UploadRequestBodyUrls>(json,
                        object : TypeToken<UploadRequestBodyUrls>() {}.type)
            } catch (ignored: Exception) {
                null
            }
        }
}
