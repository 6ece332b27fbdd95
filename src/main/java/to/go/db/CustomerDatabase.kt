/*
 * Abstract Room database whose single accessor returns a BundleDao.
 */
package to.go.db

import unnamed.BundleDao
import androidx.room.RoomDatabase

abstract class CustomerDatabase : RoomDatabase() {
    abstract fun getCustomerDao(): BundleDao
}
