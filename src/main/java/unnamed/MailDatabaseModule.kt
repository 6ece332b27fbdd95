package unnamed

import android.content.Context
import androidx.room.Room
import to.go.db.ContactsDatabase
import to.go.db.CustomerDatabase
import to.go.db.MailDatabase

/**
 * Builds the app's three Room databases, each in the file [name] of the app's database folder,
 * and hands out the mail database's label DAO (MailStoreFactory). The mail database is upgraded
 * through DatabaseMigrations' steps.
 */
class MailDatabaseModule {
    fun provideMailDatabase(context: Context, name: String): MailDatabase =
        Room.databaseBuilder(context, MailDatabase::class.java, name)
            .addMigrations(*DatabaseMigrations().migrations)
            .build()

    fun provideContactsDatabase(context: Context, name: String): ContactsDatabase =
        Room.databaseBuilder(context, ContactsDatabase::class.java, name).build()

    fun provideCustomerDatabase(context: Context, name: String): CustomerDatabase =
        Room.databaseBuilder(context, CustomerDatabase::class.java, name).build()

    fun provideLabelDao(database: MailDatabase): LabelDao = database.getLabelDao()
}
