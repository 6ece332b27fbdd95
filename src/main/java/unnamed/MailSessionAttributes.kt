package unnamed

internal class MailSessionAttributes(
  override val accountId: Long,
  private val bundleId: Long,
  private val domainName: String,
  private val partnerInfoService: PartnerInfoManager,
  private val mailSuiteService: MailSuiteService,
  private val mailTabs: BundleTabsProvider,
) : DeviceInfoSource {
  override val sessionType = "Mailbox"

  /**
   * Reports the bundle id unchanged as the session start value.
   */
  override val sessionStart: Long
    get() = bundleId

  override suspend fun neoDomainOrderId(): Long? =
    getMailSuiteInfo()
      .firstOrOrderByProductType(OrderType.NeoDomain)
      ?.id

  override val mailAccountId: Long
    get() = accountId

  override suspend fun accessibleProductsString(): String =
    mailTabs.loadItems().accessibleProductsString()

  override suspend fun bundleStatus(): String =
    getMailSuiteInfo().bundle.status.name.lowercase()

  /**
   * Null when no Site order is found; otherwise its status name in lowercase.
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
   * Expiry is never provided by this source, so it is always null.
   */
  override val expiry: Long? = null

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

  /**
   * The locale is the domain name exactly as given.
   */
  override fun getLocale(): String = domainName

  override val lastUpdated: Long? get() = partnerInfoService.getLastUpdated()

  /**
   * Every suspend getter calls fetchMailSuite again; nothing is cached in this class.
   */
  private suspend fun getMailSuiteInfo() = mailSuiteService.fetchMailSuite()
}
