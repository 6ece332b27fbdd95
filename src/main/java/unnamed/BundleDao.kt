/*
 * Stores bundles and their orders: the default methods split each BundleWithOrders into bundle
 * rows and one flat list of order rows, or clear both tables before inserting, and the abstract
 * queries read them back.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface BundleDao {
    suspend fun storeBundles(list: List<BundleWithOrders>) {
        insertBundleEntities(list.map { it.bundle })
        // All bundles' orders are gathered into one list so insertOrders is called once.
        insertOrders(mutableListOf<OrderEntity>().apply { list.forEach { addAll(it.orders) } })
    }

    suspend fun insertBundleEntities(bundle: List<BundleEntity>)

    suspend fun insertOrders(order: List<OrderEntity>)

    /**
     * Deletes all bundles and orders first, so only the given list remains afterwards.
     */
    suspend fun replaceBundles(list: List<BundleWithOrders>) {
        deleteAll()
        insertBundles(list)
    }

    suspend fun saveBundles(bundleWithOrdersList: List<BundleWithOrders>)

    suspend fun insertBundles(bundleWithOrdersList: List<BundleWithOrders>)

    suspend fun deleteAll() {
        deleteBundles()
        deleteOrders()
    }

    suspend fun getAllBundles(): List<BundleWithOrders>

    fun getBundleIds(): Flow<List<Long>>

    fun getBundle(id: Long): Flow<BundleWithOrders>

    suspend fun deleteBundles()

    suspend fun deleteOrders()
}
