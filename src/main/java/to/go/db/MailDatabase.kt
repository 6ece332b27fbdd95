package to.go.db

import unnamed.ActivityReceiptDao
import unnamed.AliasDao
import unnamed.FolderDataSource
import unnamed.IcsEventDao
import unnamed.LabelDao2
import unnamed.LabelThreadDao
import unnamed.MessageRepository2
import unnamed.PinnedDao
import androidx.room.RoomDatabase
import unnamed.SearchStore
import unnamed.ThreadDao

/**
 * Abstract mail database. Each getter hands out one DAO, and the concrete subclass implements them
 * all.
 */
abstract class MailDatabase : RoomDatabase() {
    abstract fun getFolderDao(): ActivityReceiptDao
    abstract fun getMessageDao(): AliasDao
    abstract fun getLabelDao(): FolderDataSource
    abstract fun getThreadDao(): LabelDao2
    abstract fun getDraftDao(): PinnedDao
    abstract fun getSyncDao(): MessageRepository2
    abstract fun getEventDao(): LabelThreadDao
    abstract fun getAddressDao(): SearchStore
    abstract fun getIcsEventDao(): IcsEventDao
    abstract fun getSearchDao(): ThreadDao
}
