package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * One customer's bundles: kept in the customer's database ([dao]) and fetched again from the
 * server ([api]).
 */
class BundleService(private val dao: BundleDao, private val api: BundleApi) {
    suspend fun getBundlesWithOrders(): List<BundleWithOrders> = dao.getAllBundles()

    fun observeBundle(bundleId: Long): Flow<BundleWithOrders> = dao.getBundle(bundleId)

    /** Replaces the stored bundles with [bundles]. */
    suspend fun saveBundles(bundles: List<ProductBundle>) {
        dao.replaceBundles(bundles.map { it.toBundleWithOrders() })
    }

    suspend fun fetchBundles(): List<ProductBundle> = api.fetchBundles()
}
