/*
 * Declares the mail database as an abstract Room class whose accessors each return one DAO, with
 * Room supplying their bodies.
 */
package to.go.db

import unnamed.ActivityReceiptDao
import unnamed.AliasDao
import unnamed.FolderDataSource
import unnamed.IcsEventDao
import unnamed.LabelDao
import unnamed.LabelThreadDao
import unnamed.MessageDao
import unnamed.PinnedDao
import androidx.room.RoomDatabase
import unnamed.SearchStore
import unnamed.ThreadDao

/**
 * Abstract so that Room can generate the subclass, so obtain an instance through Room's database
 * builder rather than a constructor.
 */
abstract class MailDatabase : RoomDatabase() {
    abstract fun getThreadDao(): ThreadDao
    abstract fun getFolderDao(): FolderDataSource
    abstract fun getMessageDao(): MessageDao
    abstract fun getSearchDao(): SearchStore
    abstract fun getLabelDao(): LabelDao
    abstract fun getIcsEventDao(): IcsEventDao
    abstract fun getLabelThreadDao(): LabelThreadDao
    abstract fun getAliasDao(): AliasDao
    abstract fun getActivityReceiptDao(): ActivityReceiptDao
    abstract fun getPinnedDao(): PinnedDao
}
