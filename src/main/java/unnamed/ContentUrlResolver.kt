/*
 * Builds a site URL from the cached account id, the stored bundle's user id (falling back to the
 * account id) and the Site entry's id, then hands it all to SiteUrlBuilder.
 */
package unnamed

import to.go.melberio.BundleInfoStore

class ContentUrlResolver  constructor(
  private val accountId: Long,
  private val email: String,
  private val token: String,
  private val accountService: AccountSyncManager,
  private val bundleInfoStore: BundleInfoStore
) : SiteUrlProvider {

  override suspend fun buildUrl(baseUrl: String?): String {
    val accountId = accountService.getCachedAccountId()
    val bundlesInfo = bundleInfoStore.getBundle()
    val userId = bundlesInfo?.userId ?: accountId
    // Stays -1 when there is no bundle or no Site entry.
    var siteId = -1L
    bundlesInfo?.entriesByType()?.entries?.forEach { entry ->
      if (entry.key == OrderType.Site) {
        val bundlesInfoDetails = entry.value
        siteId = bundlesInfoDetails.id
        return@forEach
      }

    }
    return function@{
      // openEditor is true only when the caller passed a baseUrl; otherwise the default endpoint
      // is resolved.
      SiteUrlBuilder.buildUrl(baseUrl ?: ApiEndpoints.resolve("https://app.sitehost.example/site/"), email, token, accountId, userId, siteId,
        this@ContentUrlResolver.accountId, saveEmail = false, openEditor = baseUrl != null
      )
    }()
  }
}
