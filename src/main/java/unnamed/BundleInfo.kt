package unnamed

import com.google.gson.annotations.SerializedName

/** The mailbox's bundle as the bundle-info endpoint answers: which of its apps are on. */
data class BundleInfo(
    @SerializedName("apps") val apps: Map<AppType, BundleApp>,
    /** The customer account the bundle belongs to; null when the answer names none. */
    @SerializedName("userId") val userId: Long? = null,
    @SerializedName("orders") private val orderMap: Map<OrderType, BundleOrderInfo>? = null,
) {
    /** The bundle's orders by product; empty when the answer has none. */
    val orders: Map<OrderType, BundleOrderInfo>
        get() = orderMap.orEmpty()

    val bundles: Map<OrderType, BundleOrderInfo>
        get() = orders

    fun entriesByType(): Map<OrderType, BundleOrderInfo> = orders
}

/** One product ordered on the bundle: its order id and state, and whether the app shows it. */
data class BundleOrderInfo(
    @SerializedName("id") val id: Long,
    @SerializedName("status") val status: OrderStatus,
    @SerializedName("inBoundaryContext") val isInBoundaryContext: Boolean = true,
) {
    val isInactive: Boolean
        get() = status != OrderStatus.Active
}

/** One app of a bundle. */
data class BundleApp(
    @SerializedName("enabled") val enabled: Boolean,
)
