/*
 * Supplies device-info attributes for a mailbox session from a fixed account, bundle and domain.
 * The order ids and statuses come from a mail-suite fetch, picking the order of one product type.
 * Statuses are enum names in lowercase. Accessible products come from the bundle tabs.
 */
package unnamed

internal class MailSessionAttributes(
  override val accountId: Long,
  override val bundleId: Long,
  override val domainName: String,
  private val partnerInfoService: PartnerInfoManager,
  private val mailSuiteService: MailSuiteService,
  private val mailTabs: BundleTabsProvider,
) : DeviceInfoSource {
  override val userType = "Mailbox"

  /**
   * Null when no NeoDomain order is found.
   */
  override suspend fun neoDomainOrderId(): Long? =
    getMailSuiteInfo()
      .firstOrOrderByProductType(OrderType.NeoDomain)
      ?.id

  override suspend fun accessibleProductsString(): String =
    mailTabs.loadItems().accessibleProductsString()

  /**
   * Never null, unlike the site and mail statuses, because the bundle is always read.
   */
  override suspend fun bundleStatus(): String =
    getMailSuiteInfo().bundle.status.name.lowercase()

  /**
   * Null when no Site order is found or it has no status.
   */
  override suspend fun siteStatus(): String? =
    getMailSuiteInfo()
      .firstOrOrderByProductType(OrderType.Site)
      ?.status
      ?.name
      ?.lowercase()

  override suspend fun siteOrderId(): Long? =
    getMailSuiteInfo()
      .firstOrOrderByProductType(OrderType.Site)
      ?.id

  /**
   * A mailbox session has no customer, so this is always null.
   */
  override val customerId: Long? = null

  override suspend fun mailOrderId(): Long? =
    getMailSuiteInfo()
      .firstOrOrderByProductType(OrderType.MailSuite)
      ?.id

  override suspend fun mailStatus(): String? =
    getMailSuiteInfo()
      .firstOrOrderByProductType(OrderType.MailSuite)
      ?.status
      ?.name
      ?.lowercase()

  override val partnerId: Long get() = partnerInfoService.getLastSyncTime()

  /**
   * No result is kept here, so each attribute method calls fetchMailSuite again.
   */
  private suspend fun getMailSuiteInfo() = mailSuiteService.fetchMailSuite()
}
