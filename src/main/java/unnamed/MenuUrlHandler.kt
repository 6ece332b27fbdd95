/*
 * Opens a menu web page after logging an event. Its URL uses the remote-config base, or the
 * build-config one when the remote value is empty, followed by tracking query parameters.
 */
package unnamed

import android.content.Context
import java.net.URLEncoder
import java.util.Locale
import to.go.bratanix.account.MenuSource
import to.go.velrelia.RemoteConfigManager

class MenuUrlHandler(
  private val customerId: Long,
  private val bundleId: Long,
  private val customerSessionStore: CustomerSessionStore,
  private val suiteEventManager: SuiteEventManager,
  private val remoteConfigManager: RemoteConfigManager
) : MenuActionHandler {
  override fun openMenu(context: Context, source: MenuSource) {
    suiteEventManager.logEvent("Mobile menu")
    Navigator.openUrl(context, buildMenuUrl(source))
  }

  fun buildMenuUrl(source: MenuSource): String {
    // utm_campaign carries this Locale's string form, e.g. en_US.
    val medium = Locale.getDefault()
    val utmSource =
        when (source) {
          MenuSource.Mail -> "mail"
          MenuSource.Calendar -> "calendar"
          MenuSource.NeoSite -> "site"
          MenuSource.MailPitch -> "MailPitch"
        }
    // Takes the text before the first space, e.g. "Ana Maria" gives "Ana". A blank name still
    // emits utm_term with no value.
    val username = customerSessionStore.customerName.substringBefore(" ")
    val termSegment = if (username.isEmpty()) "&utm_term" else "&utm_term=${URLEncoder.encode(username, "UTF-8")}"
    val labsUrlFromRemoteConfig = remoteConfigManager.labsUrl
    return (if (labsUrlFromRemoteConfig.isEmpty()) AppBuildConfig.labsUrl else labsUrlFromRemoteConfig) +
        "/?utm_source=$utmSource$termSegment&utm_campaign=$medium&customerId=${customerId}&bundleId=$bundleId"
  }
}
