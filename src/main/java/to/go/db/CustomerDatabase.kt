package to.go.db

import unnamed.BundleDao
import unnamed.RoomDatabase

/**
 * Abstract: the concrete subclass supplies the customer accessor.
 */
abstract class CustomerDatabase : RoomDatabase() {
    abstract fun getCustomerDao(): BundleDao
}
