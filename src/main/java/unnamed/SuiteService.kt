package unnamed

import kotlinx.coroutines.flow.firstOrNull

/** The stored state of one customer bundle ([bundleId]): the bundle with its orders. */
class SuiteService(private val bundleService: BundleService, private val bundleId: Long) {
    /** Null until the bundle is stored. */
    suspend fun fetchBundle(): BundleWithOrders? = bundleService.observeBundle(bundleId).firstOrNull()
}

/** Whether the order is of a kind the app knows. */
fun OrderEntity.hasType(): Boolean = type != OrderType.Unknown
