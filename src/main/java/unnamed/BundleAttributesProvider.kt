/*
 * Supplies a customer bundle session's identity and bundle attributes through the DeviceInfoSource
 * interface. Order ids and statuses all read the latest BundleWithOrders from one shared flow
 * built on bundleService.observeBundle, then pick an order by OrderType. Product access comes from
 * customerAccountTabs instead. The suspend getters may wait until the first bundle arrives.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.shareIn

class BundleAttributesProvider(
    override val bundleId: Long,
    override val customerId: Long,
    override val domainName: String,
    private val customerAccountTabs: CustomerAccountTabs,
    private val partnerInfoService: PartnerInfoManager,
    bundleService: BundleService,
    sessionCoroutineScope: CoroutineScope,
) : DeviceInfoSource {

    var lastUpdatedAt: Long? = null

    private val accountType = "Customer"

    /**
     * Always the fixed "Customer" value from accountType.
     */
    override val userType: String
        get() = accountType

    /** A customer's bundle session has no mail account. */
    override val accountId: Long? = null

    override val partnerId: Long
        get() = partnerInfoService.getLastSyncTime()

    override suspend fun neoDomainOrderId(): Long? {
        // Null when the flow ends without a bundle or the bundle has no NeoDomain order.
        return bundleState.firstOrNull()?.findOrder(OrderType.NeoDomain)?.orderId
    }

    fun getLastUpdated(): Long? {
        return lastUpdatedAt
    }

    override suspend fun accessibleProductsString(): String? {
        // Loads the tab items on every call; nothing is cached here.
        val customerAccountItems = customerAccountTabs.loadItems()
        return customerAccountItems.accessibleProductsString()
    }

    override suspend fun siteOrderId(): Long? {
        return bundleState.firstOrNull()?.findOrder(OrderType.Site)?.orderId
    }

    override suspend fun bundleStatus(): String? {
        // Lowercased enum name, so a constant named ACTIVE would give "active".
        return bundleState.firstOrNull()?.bundle?.status?.name?.lowercase()
    }

    override suspend fun siteStatus(): String? {
        return bundleState.firstOrNull()?.findOrder(OrderType.Site)?.status?.name?.lowercase()
    }

    override suspend fun mailOrderId(): Long? {
        return bundleState.firstOrNull()?.findOrder(OrderType.MailSuite)?.orderId
    }

    override suspend fun mailStatus(): String? {
        return bundleState.firstOrNull()?.findOrder(OrderType.MailSuite)?.status?.name?.lowercase()
    }

    // Shared with a replay of the latest bundle for the whole session.
    private val bundleState: SharedFlow<BundleWithOrders> = bundleService.observeBundle(bundleId).shareIn(
        sessionCoroutineScope,
        SharingStarted.Lazily,
        1
    )
}
