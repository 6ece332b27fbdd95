package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A customer's bundle (a domain with the products ordered on it) as the server sends it, in
 * CustomerSessionInfo and in BundleApi's list; stored as a BundleWithOrders.
 */
data class ProductBundle(
    @SerializedName("bundleId") val bundleId: Long,
    @SerializedName("domain") val domain: String,
    @SerializedName("status") val status: BundleStatus,
    @SerializedName("orders") val orders: List<ProductOrder>,
    @SerializedName("createdAt") val createdAt: Long = 0L,
) {
    fun toBundleWithOrders(): BundleWithOrders = BundleWithOrders(
        BundleEntity(bundleId, domain, status, createdAt),
        orders.map { OrderEntity(it.orderId, bundleId, it.type, it.planId, it.planType, it.status, it.createdAt) },
    )
}

/** One product ordered on a bundle. */
data class ProductOrder(
    @SerializedName("orderId") val orderId: Long,
    @SerializedName("type") val type: OrderType,
    @SerializedName("status") val status: OrderStatus,
    @SerializedName("planId") val planId: Long = 0L,
    @SerializedName("planType") val planType: String = "",
    @SerializedName("createdAt") val createdAt: Long = 0L,
)
