/*
 * Serializable rule setting the lowest app version whose exceptions are reported, and which alert
 * channels to use.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("to.go.velrelia.ExceptionReportingRule")
data class ExceptionReportingRule(
    val minVersionCode: Int = 0,
    val alertViaFlock: Boolean = false,
    val flockWebhookUrl: String? = null,
    val alertViaCrashlyticsNonFatal: Boolean = true,
) {
    /**
     * Inclusive check: with minVersionCode 120, version 120 passes and 119 fails.
     */
    fun isVersionSupported(currentVersionCode: Int): Boolean =
        currentVersionCode >= minVersionCode
}
