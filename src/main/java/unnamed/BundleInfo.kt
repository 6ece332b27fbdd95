package unnamed

import com.google.gson.annotations.SerializedName

/** The mailbox's bundle as the bundle-info endpoint answers: which of its apps are on, and its orders. */
data class BundleInfo(
    @SerializedName("apps") val apps: Map<AppType, BundleApp> = emptyMap(),
    @SerializedName("orders") val entries: List<BundleInfoOrder> = emptyList(),
    /** The customer account the bundle belongs to; null when the answer names none. */
    @SerializedName("userId") val userId: Long? = null,
) {
    /** Each order's status, by its kind. */
    val orders: Map<OrderType, OrderStatus>
        get() = entries.associate { it.type to it.status }

    /** The orders by their kind. */
    fun entriesByType(): Map<OrderType, BundleInfoOrder> = entries.associateBy { it.type }
}

/** One app of a bundle. */
data class BundleApp(
    @SerializedName("enabled") val enabled: Boolean,
)

/** One order of a bundle: its id, kind and status, and whether it counts in the app's own context. */
data class BundleInfoOrder(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: OrderType,
    @SerializedName("status") val status: OrderStatus,
    @SerializedName("inBoundaryContext") val isInBoundaryContext: Boolean = false,
)

/** An order that is not active gives its bundle no tab. */
val OrderStatus.isInactive: Boolean
    get() = this != OrderStatus.Active
