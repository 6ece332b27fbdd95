package unnamed

/**
 * A row of the customer database's Bundle table (CustomerDatabase_Impl, BundleDaoImpl).
 */
data class BundleEntity(
    val id: Long,
    val domainName: String,
    val status: BundleStatus,
    val createdAt: Long
)

/**
 * A row of the Order table; bundleId links it to its BundleEntity.
 */
data class OrderEntity(
    val orderId: Long,
    val bundleId: Long,
    val type: OrderType,
    val planId: Long,
    val planType: String,
    val status: OrderStatus,
    val createdAt: Long
)

/**
 * A bundle with its orders, as BundleDaoImpl reads them in one transaction.
 */
data class BundleWithOrders(
    val bundle: BundleEntity,
    val orders: List<OrderEntity>
) {
    /**
     * The bundle's first order of the given product type, or null.
     */
    fun findOrder(type: OrderType): OrderEntity? = orders.firstOrNull { it.type == type }
}
