/*
 * Assembles device, app and network attributes for event payloads and supplies ids read from the
 * sessions manager through the IdSource contract. The device model, locale, UTC offset and app
 * name are read once when the provider is built. The installation id and current network are
 * fetched again on each fetchMap call. The id methods query the sessions manager on every call and
 * keep no state of their own.
 */
package unnamed

import android.os.Build
import to.go.bratanix.session.SessionsManager
import java.util.Locale
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.tasks.await

class AppAttributesProvider(
    val appVersion: String,
    val osVersion: String,
    val firebaseInstallations: FirebaseInstallations,
    val sessionsManager: SessionsManager,
    val networkConnectionMonitor: NetworkConnectionMonitor,
) : IdSource {

    private val device = "Android"
    private val os = "Android"
    /**
     * Manufacturer and model, then brand, device and product joined by underscores inside
     * parentheses.
     */
    private val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}(${Build.BRAND}_${Build.DEVICE}_${Build.PRODUCT})"
    private val timeZone = TimeZoneFormatter.currentUtcOffset()
    private val locale = Locale.getDefault()
    private val appName = AppBuildConfig.getProduct().appName
    /**
     * Suspends until the installation id lookup completes; if that lookup throws, device_id is
     * null and the other attributes are still returned.
     */
    override suspend fun fetchMap(): Map<String, Any?> =
        EventAttributes.of(
            "brand" to appName,
            "device" to device,
            "deviceModel" to deviceModel,
            "os" to os,
            "os_version" to osVersion,
            "app_version" to appVersion,
            "locale" to locale,
            "timezone" to timeZone,
            "device_id" to runCatching { firebaseInstallations.getId().await() }.getOrNull(),
            "network" to networkConnectionMonitor.currentNetwork()
        )

    // Site ids of mail sessions with a cached bundle, followed by the ids listed in customer session settings
    override fun getIds(): List<Long> =
        sessionsManager.getMailSessions()
            .map { session -> session.authToken }
            .filter { it.isCachedFlagSet() }
            .mapNotNull { authToken ->
                authToken.getCachedBundleInfo()
                    ?.entriesByType()
                    ?.get(OrderType.Site)
                    ?.let { site ->
                        val (buId) = site
                        // Takes the first component of the site entry, and yields null, which
                        // mapNotNull drops, when the site is outside the boundary context.
                        buId.takeIf { site.isInBoundaryContext }
                    }
            } +
                sessionsManager.getCustomerSessions().mapNotNull { session ->
                    session.bundleComponents.linkedIds()
                }.flatten()

    override fun getIdSet(): Set<Long> =
        sessionsManager.getCustomerIds()

    override fun getPendingIds(): List<Long> =
        sessionsManager.getMailIds()
}
