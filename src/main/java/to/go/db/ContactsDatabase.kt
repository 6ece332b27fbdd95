/*
 * Abstract Room database whose only accessor hands out the contact DAO.
 */
package to.go.db

import unnamed.ContactDao
import androidx.room.RoomDatabase

abstract class ContactsDatabase : RoomDatabase() {
    abstract fun getContactsDao(): ContactDao
}
