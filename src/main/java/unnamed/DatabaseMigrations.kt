/*
 * Defines the chain of Room schema migrations for the app's SQLite database, one step per version
 * from 1 up to 38. The migrations property returns every step in version order: the first 25 are
 * private Migration subclasses, and the rest are SQL blocks that newMigration wraps in
 * ConfigurableMigration. Each step logs through the shared companion logger before it runs its
 * statements, and most also log once they finish. Room chains steps by their start and end
 * versions, so each step assumes the schema the previous step left behind and must not be run out
 * of order.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Holds no state of its own; callers only read the migrations property, and all logging goes
 * through the companion logger.
 */
class DatabaseMigrations {
    companion object {
        /**
         * Shared by ConfigurableMigration and every private MigrationNToM class below, which can
         * reach this private companion member because they are nested in the same class.
         */
        private val logger = LoggerFactory.getLogger(DatabaseMigrations::class.java, "migration")

        /**
         * Wraps a SQL block as a one-version step. Inside the block `this` is the database, so
         * `this.execSQL` runs a statement on it.
         */
        private fun newMigration(startVersion: Int, endVersion: Int, migrate: SupportSQLiteDatabase.() -> Unit): Migration {
            // The declared return type is Migration, so these steps and the hand-written
            // subclasses can share one Array<Migration>.
            return ConfigurableMigration(startVersion, endVersion, migrate)
        }

        /**
         * Runs the receiver lambda stored in block against the database Room passes to migrate,
         * adding the same start and success log lines that the hand-written classes write
         * themselves.
         */
        private class ConfigurableMigration(private val startVersion: Int, private val endVersion: Int, private val block: SupportSQLiteDatabase.() -> Unit) : Migration(startVersion, endVersion) {
            override fun migrate(database: SupportSQLiteDatabase) {
                logger.info("Migrating db from version $startVersion to version $endVersion")
                // Calls the lambda with database as its receiver, so `this.execSQL` inside each
                // block runs on it. The call has no try, so a failing statement throws out of
                // migrate and the success line below is never logged.
                database.block()
                logger.info("Successfully migrated db from version $startVersion to version $endVersion")
            }
        }
    }

    /**
     * This is a getter, so each read builds a new array holding new migration objects. The array
     * is in version order, but Room matches steps by their start and end versions rather than by
     * position. A new step must cover the next version exactly, or some upgrade paths will have no
     * route.
     */
    val migrations: Array<Migration>
        get() = arrayOf(
        Migration1To2(),
        Migration2To3(),
        Migration3To4(),
        Migration4To5(),
        Migration5To6(),
        Migration6To7(),
        Migration7To8(),
        Migration8To9(),
        Migration9To10(),
        Migration10To11(),
        Migration11To12(),
        Migration12To13(),
        Migration13To14(),
        Migration14To15(),
        Migration15To16(),
        Migration16To17(),
        Migration17To18(),
        Migration18To19(),
        Migration19To20(),
        Migration20To21(),
        Migration21To22(),
        Migration22To23(),
        Migration23To24(),
        Migration24To25(),
        Migration25To26(),
        newMigration(26,27) {
            // SQLite only accepts ADD COLUMN with NOT NULL when a DEFAULT is also given, so
            // existing folders start with both counts at 0.
            this.execSQL("ALTER TABLE `Folder` ADD COLUMN `starredMessageCount` INTEGER NOT NULL DEFAULT 0")
            this.execSQL("ALTER TABLE `Folder` ADD COLUMN `unreadMessageCount` INTEGER NOT NULL DEFAULT 0"
            )
            // No NOT NULL and no default is given, so existing threads get NULL for cid.
            this.execSQL("ALTER TABLE `Thread` ADD COLUMN `cid` INTEGER"
            )
        },
        newMigration(27, 28) {
            // Dropping the table also drops its indexes, so the plain CREATE INDEX below cannot
            // collide with an index from an earlier run. Any receipts already stored are
            // discarded.
            this.execSQL("DROP TABLE IF EXISTS ActivityReceipt")
            this.execSQL("CREATE TABLE IF NOT EXISTS `ActivityReceipt` (`messageId` TEXT PRIMARY KEY NOT NULL, `messageHeaderId` TEXT NOT NULL, `threadId` INTEGER NOT NULL, `subject` TEXT NOT NULL, `snippet` TEXT NOT NULL, 'rrl' TEXT NOT NULL, `latestReadTimestamp` INTEGER NOT NULL)"
            )
            this.execSQL("CREATE INDEX `index_ActivityReceipt_latestReadTimestamp` ON `ActivityReceipt` (`latestReadTimestamp`)"
            )
        },
        newMigration(28, 29) {
            // Each composite index can serve queries that filter on its first column and then
            // filter or order by its second, for example messages of one thread ordered by date.
            this.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_threadId_date` ON `Message` (`threadId`, `date`)"
            )
            this.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_threadId_folderId` ON `Message` (`threadId`, `folderId`)"
            )
            this.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_folderId_date` ON `Message` (`folderId`, `date`)"
            )
        },
        newMigration(29, 30) {
            // Left nullable, so existing rows hold NULL. The 32 to 33 step later reads this column
            // through IFNULL(lastReadTime, 0) when it copies rows into DownloadedFile.
            this.execSQL("ALTER TABLE `LocalFile` ADD COLUMN `lastReadTime` INTEGER"
            )
        },
        newMigration(30, 31) {
            // Rebuilds ActivityReceipt a second time with a new column set, again discarding all
            // stored receipts. trackedFileName is the only column in it that may be NULL.
            this.execSQL("DROP TABLE IF EXISTS ActivityReceipt")
            this.execSQL("CREATE TABLE IF NOT EXISTS `ActivityReceipt` (`trackId` TEXT PRIMARY KEY NOT NULL, `trackType` INTEGER NOT NULL, `trackingInfoSynced` INTEGER NOT NULL,`trackedFileName` TEXT NULL, `messageHeaderIdPrefix` TEXT NOT NULL, `messageId` TEXT NOT NULL, `threadId` INTEGER NOT NULL, `subject` TEXT NOT NULL, `snippet` TEXT NOT NULL, 'recipientTimestamps' TEXT NOT NULL, `latestActivityTimestamp` INTEGER NOT NULL)"
            )
            this.execSQL("CREATE INDEX `index_ActivityReceipt_latestActivityTimestamp` ON `ActivityReceipt` (`latestActivityTimestamp`)"
            )

            // Clear threads, messages and search entries.
            this.execSQL("DELETE FROM `Thread`"
            )

            // Messages are cleared in the same step as threads and search entries, so none of
            // these tables keeps rows from before the receipt rebuild.
            this.execSQL("DELETE FROM `Message`"
            )

            this.execSQL("DELETE FROM `SearchStoreEntry`"
            )
        },
        newMigration(31, 32) {
            // Messages
            this.execSQL("ALTER TABLE `Message` ADD COLUMN `labelIds` TEXT NOT NULL DEFAULT '[]'"
            )

            // Threads
            this.execSQL("ALTER TABLE `Thread` ADD COLUMN `labelIds` TEXT NOT NULL DEFAULT '[]'"
            )

            // Labels
            this.execSQL("CREATE TABLE IF NOT EXISTS `Label` (`id` INT PRIMARY KEY NOT NULL, `name` TEXT NOT NULL, `color` TEXT NOT NULL)"
            )

            // Label<>Threads
            this.execSQL("CREATE TABLE IF NOT EXISTS `LabelThreads` (`labelId` INTEGER NOT NULL, `threadId` INTEGER NOT NULL, PRIMARY KEY(`labelId`, `threadId`))"
            )
            // The primary key starts with labelId, so it cannot serve lookups by threadId alone;
            // this index covers that case.
            this.execSQL("CREATE INDEX `index_LabelThreads_threadId` ON `LabelThreads` (`threadId`)"
            )

            // Label<>Messages
            this.execSQL("CREATE TABLE IF NOT EXISTS `LabelMessages` (`labelId` INTEGER NOT NULL, `messageId` TEXT NOT NULL, PRIMARY KEY(`labelId`, `messageId`))"
            )
            // Same reason as the LabelThreads index: the primary key leads with labelId, so
            // lookups by messageId need their own index.
            this.execSQL("CREATE INDEX `index_LabelMessages_messageId` ON `LabelMessages` (`messageId`)"
            )

            // Label<>Cursor
            this.execSQL("CREATE TABLE IF NOT EXISTS `LabelCursor` (`labelId` INTEGER NOT NULL, `lastSyncCursor` INTEGER DEFAULT NULL, `syncState` INTEGER NOT NULL, PRIMARY KEY(`labelId`))"
            )

            // Start from scratch
            this.execSQL("DELETE FROM `Message`")
            // The labelIds columns were added above with default '[]' and these rows are then
            // deleted, so every row stored after this step is written fresh.
            this.execSQL("DELETE FROM `Thread`")
            // FolderThreads is emptied as well, so all three tables start empty together after
            // this step.
            this.execSQL("DELETE FROM `FolderThreads`")
        },
        newMigration(32, 33) {
            // Add table for downloaded files
            this.execSQL("""
                CREATE TABLE IF NOT EXISTS `DownloadedFile` (
                `mid` TEXT NOT NULL,
                `fileId` TEXT NOT NULL, 
                `uri` TEXT NOT NULL, 
                `lastReadTime` INTEGER NOT NULL,
                PRIMARY KEY(`mid`, `fileId`))
                """)

            // Add index for lastReadTime
            this.execSQL("CREATE INDEX IF NOT EXISTS `index_DownloadedFile_lastReadTime` ON DownloadedFile (`lastReadTime`)")

            // Add all previously downloaded files to the newly created DownloadedFile table.
            this.execSQL("""
                INSERT INTO `DownloadedFile`(`mid`, `fileId`, `uri`, `lastReadTime`) 
                SELECT "", `id`, `uri`, IFNULL(`lastReadTime`, 0) FROM LocalFile WHERE `uploadStatus` = 2
                """)

            // Only keep files that weren't previously downloaded
            this.execSQL("""DELETE FROM LocalFile WHERE `uploadStatus` = 2""")

            // Rebuild the LocalFile table without the upload columns by copying and renaming it.

            // Create the new table.
            this.execSQL("""
                CREATE TABLE IF NOT EXISTS `LocalFileBackup` (
                `id` TEXT NOT NULL, 
                `uri` TEXT NOT NULL, 
                `cid` INTEGER NOT NULL, 
                `name` TEXT NOT NULL, 
                `size` INTEGER NOT NULL, 
                `contentType` TEXT NOT NULL, 
                `disposition` TEXT NOT NULL, 
                PRIMARY KEY(`id`))
            """)

            // Recreate the index
            this.execSQL("""CREATE INDEX IF NOT EXISTS `index_LocalFile_cid` ON LocalFileBackup (`cid`)""")

            // Copy data into the new table.
            this.execSQL("INSERT INTO LocalFileBackup SELECT `id`, `uri`, `cid`, `name`, `size`, `contentType`, `disposition` FROM LocalFile")

            // Trash old table
            this.execSQL("DROP TABLE LocalFile")

            // Rename copied table.
            this.execSQL("ALTER TABLE LocalFileBackup RENAME TO LocalFile")
        },
        newMigration(33, 34) {
            // Add the uid and mime part infos fields to the message entity.
            this.execSQL("ALTER TABLE `Message` ADD COLUMN `umid` INTEGER DEFAULT NULL")
            // Both new columns are nullable with default NULL, so existing messages hold NULL for
            // umid until written again; the index below is built over those values.
            this.execSQL("ALTER TABLE `Message` ADD COLUMN `mimePartInfos` TEXT DEFAULT NULL")

            // Add the index for the uid
            this.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_umid` ON `Message` (`umid`)")

            // Add the uid field to the search store entity.
            this.execSQL("ALTER TABLE `SearchStoreEntry` ADD COLUMN `umid` INTEGER DEFAULT NULL")
        },
        newMigration(34, 35) {
            // Rebuild the Label table with a new state column
            this.execSQL("CREATE TABLE IF NOT EXISTS LabelTmp (`id` INTEGER PRIMARY KEY NOT NULL, `name` TEXT NOT NULL, `color` TEXT, `state` INTEGER NOT NULL DEFAULT 0)")
            // Only id, name and color are copied, so state takes its DEFAULT 0 in every copied
            // row. In the new table color may be NULL, and id is declared INTEGER PRIMARY KEY,
            // which SQLite treats as the rowid alias.
            this.execSQL("INSERT INTO LabelTmp (id, name, color) SELECT id, name, color FROM Label")
            // Rows must be copied into LabelTmp before this drop, or every label would be lost.
            this.execSQL("DROP TABLE Label")
            // Renaming gives the rebuilt table the Label name that the later steps use.
            this.execSQL("ALTER TABLE LabelTmp RENAME TO Label")
        },
        newMigration(35, 36) {
            // Reset all tracked receipts
            this.execSQL("DELETE FROM ActivityReceipt")
        },
        newMigration(36, 37) {
            // Reset all labels and set the new required attribute(s)
            this.execSQL("DROP TABLE IF EXISTS Label")
            // state has no default here, so every insert must supply it. The table was dropped
            // just above and starts empty, so no existing row needs a value. This discards
            // whatever the 34 to 35 rebuild copied.
            this.execSQL("CREATE TABLE IF NOT EXISTS Label (`id` INTEGER PRIMARY KEY NOT NULL, `name` TEXT NOT NULL, `color` TEXT, `state` INTEGER NOT NULL)")
        },
        newMigration(37, 38) {
            // Add properties field to folders
            this.execSQL("ALTER TABLE `Folder` ADD COLUMN `properties` TEXT NULL DEFAULT NULL")

            // Create pinned threads table
            this.execSQL("""
                CREATE TABLE IF NOT EXISTS PinnedThread (
                    `folderId` INTEGER NOT NULL,
                    `threadId` INTEGER NOT NULL,
                    `pinnedTimestamp` INTEGER NOT NULL,
                    PRIMARY KEY(`folderId`, `threadId`),
                    FOREIGN KEY(`folderId`) REFERENCES `Folder`(`id`) ON DELETE CASCADE
                )
            """)

            // Create pinned messages table
            this.execSQL("""
                CREATE TABLE IF NOT EXISTS PinnedMessage (
                    `folderId` INTEGER NOT NULL,
                    `messageId` TEXT NOT NULL,
                    `threadId` INTEGER NOT NULL,
                    `umid` INTEGER NOT NULL,
                    `pinnedTimestamp` INTEGER NOT NULL,
                    PRIMARY KEY(`folderId`, `messageId`),
                    FOREIGN KEY(`folderId`) REFERENCES `Folder`(`id`) ON DELETE CASCADE
                )
            """)
        }
    )

    /**
     * Replaces the CONTACT table outright, so any stored contacts are lost. The two plain CREATE
     * INDEX statements cannot collide with older indexes, because dropping the table removed them.
     */
    private class Migration1To2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 1 to version 2")

            database.execSQL("DROP TABLE IF EXISTS CONTACT")

            database.execSQL("CREATE TABLE IF NOT EXISTS `CONTACT` (`name` TEXT, `email` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            database.execSQL("CREATE  INDEX `index_Contact_name` ON `CONTACT` (`name`)")
            database.execSQL("CREATE  INDEX `index_Contact_email` ON `CONTACT` (`email`)")
        }

    }

    /**
     * Creates the search table with an auto-increment id and one index on each text column. The 7
     * to 8 step drops those three indexes again.
     */
    private class Migration2To3 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 2 to version 3")

            database.execSQL("CREATE TABLE IF NOT EXISTS `SearchStoreEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `threadID` INTEGER NOT NULL, `messageID` INTEGER NOT NULL, `subject` TEXT NOT NULL, `snippet` TEXT NOT NULL, `body` TEXT NOT NULL)")
            database.execSQL("CREATE  INDEX `index_SearchStoreEntry_subject` ON `SearchStoreEntry` (`subject`)")
            database.execSQL("CREATE  INDEX `index_SearchStoreEntry_snippet` ON `SearchStoreEntry` (`snippet`)")
            database.execSQL("CREATE  INDEX `index_SearchStoreEntry_body` ON `SearchStoreEntry` (`body`)")
        }
    }

    /**
     * The event key is (id, calendarId, startTime), so one event id can hold several rows that
     * differ only by start time. The 11 to 12 step drops both calendar tables.
     */
    private class Migration3To4 : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 3 to version 4")
            database.execSQL("DROP TABLE IF EXISTS Calendar")
            database.execSQL("DROP TABLE IF EXISTS CalendarEvent")

            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `Calendar` (`id` TEXT PRIMARY KEY NOT NULL, `name` TEXT NOT NULL, `timeZone` TEXT NOT NULL, `bgColor` TEXT NOT NULL, `primary` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `role` TEXT NOT NULL)"
            )
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `CalendarEvent`" +
                        "(`id` TEXT NOT NULL," +
                        "`calendarId` TEXT NOT NULL, " +
                        "`timeZone` TEXT NOT NULL, " +
                        "`startTime` INTEGER NOT NULL, " +
                        "`endTime` INTEGER NOT NULL, " +
                        "`duration` INTEGER NOT NULL, `eventInfo` TEXT NOT NULL, " +
                        "`attendees` TEXT NOT NULL, " +
                        "`deleted` INTEGER NOT NULL, " +
                        "`isAllDay` INTEGER NOT NULL, " +
                        "`recurrence` TEXT, " +
                        "PRIMARY KEY (`id`, `calendarId`, `startTime`))"
            )
        }
    }

    /**
     * IcsEvent is created with a foreign key to Message(id, folderId) before Message is rebuilt
     * below. SQLite does not check that the parent table exists when a table is created, and the
     * new Message key (id, folderId) matches the columns named in that foreign key.
     */
    private class Migration4To5 : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 4 to version 5")

            database.execSQL("CREATE TABLE IF NOT EXISTS `IcsEvent` (" +
                "`uid` TEXT NOT NULL, " +
                "`dtStamp` TEXT NOT NULL, " +
                "`messageId` INTEGER NOT NULL, " +
                "`messageFolderId` INTEGER NOT NULL, " +
                "`method` TEXT NOT NULL, " +
                "`contributor` TEXT, " +
                "`title` TEXT NOT NULL, " +
                "`description` TEXT, " +
                "`startTime` TEXT NOT NULL, " +
                "`endTime` TEXT NOT NULL, " +
                "`location` TEXT, " +
                "`organizer` TEXT, " +
                "`participants` TEXT NOT NULL, " +
                "`status` TEXT NOT NULL, " +
                "`recurString` TEXT, " +
                "`outDated` INTEGER NOT NULL, " +
                "`isAllDay` INTEGER NOT NULL, " +
                "`rsvpStatus` TEXT, " +
                "`eventUrl` TEXT NOT NULL, " +
                "PRIMARY KEY(`uid`, `dtStamp`, `messageId`, `messageFolderId`), " +
                "FOREIGN KEY(`messageId`, `messageFolderId`) " +
                "REFERENCES `Message`(`id`, `folderId`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE )")

            // Dropping Message discards every stored message before the table is created again
            // with the composite key.
            database.execSQL("DROP TABLE IF EXISTS Message")

            database.execSQL("CREATE TABLE IF NOT EXISTS `Message` (" +
                "`cid` INTEGER, " +
                "`id` INTEGER NOT NULL, " +
                "`uid` INTEGER NOT NULL, " +
                "`folderId` INTEGER NOT NULL, " +
                "`threadId` INTEGER NOT NULL, " +
                "`subject` TEXT NOT NULL, " +
                "`snippet` TEXT NOT NULL, " +
                "`to` TEXT NOT NULL, " +
                "`from` TEXT NOT NULL, " +
                "`bcc` TEXT NOT NULL, " +
                "`cc` TEXT NOT NULL, " +
                "`body` TEXT, " +
                "`replyTo` TEXT NOT NULL, " +
                "`files` TEXT NOT NULL, " +
                "`unread` INTEGER NOT NULL, " +
                "`star` INTEGER NOT NULL, " +
                "`draft` INTEGER NOT NULL, " +
                "`tracked` INTEGER NOT NULL, " +
                "`messageID` TEXT, " +
                "`replyMessageHeaderId` TEXT, " +
                "`date` INTEGER, " +
                "`queued` INTEGER NOT NULL, " +
                "PRIMARY KEY (`id`, `folderId`))")
        }
    }

    /**
     * Rebuilds CONTACT with first and last name columns, each with its own index, so contacts
     * stored before this step are lost.
     */
    private class Migration5To6 : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 5 to version 6")

            database.execSQL("DROP TABLE IF EXISTS CONTACT")

            database.execSQL("CREATE TABLE IF NOT EXISTS `CONTACT` (`id` INTEGER NOT NULL, `name` TEXT, `email` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`id`))")
            database.execSQL("CREATE  INDEX `index_Contact_name` ON `CONTACT` (`name`)")
            database.execSQL("CREATE  INDEX `index_Contact_email` ON `CONTACT` (`email`)")
            database.execSQL("CREATE  INDEX `index_Contact_firstName` ON `CONTACT` (`firstName`)")
            database.execSQL("CREATE  INDEX `index_Contact_lastName` ON `CONTACT` (`lastName`)")

            logger.info("Successfully migrated db from version 5 to version 6")
        }

    }

    /**
     * Recreates IcsEvent with the same columns as the 4 to 5 step but with no FOREIGN KEY clause,
     * so events are no longer removed in a cascade when a message is deleted. Existing events are
     * discarded.
     */
    private class Migration6To7 : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 6 to version 7")

            database.execSQL("DROP TABLE IF EXISTS `IcsEvent`")

            database.execSQL("CREATE TABLE IF NOT EXISTS `IcsEvent` (" +
                    "`uid` TEXT NOT NULL, `dtStamp` TEXT NOT NULL, `messageId` INTEGER NOT NULL, " +
                    "`messageFolderId` INTEGER NOT NULL, `method` TEXT NOT NULL, `contributor` TEXT, " +
                    "`title` TEXT NOT NULL, `description` TEXT, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, " +
                    "`location` TEXT, `organizer` TEXT, `participants` TEXT NOT NULL, `status` TEXT NOT NULL, " +
                    "`recurString` TEXT, `outDated` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `rsvpStatus` TEXT, " +
                    "`eventUrl` TEXT NOT NULL, PRIMARY KEY(`uid`, `dtStamp`, `messageId`, `messageFolderId`))")

            logger.info("Successfully migrated db from version 6 to version 7")
        }
    }

    /**
     * Existing search rows get the column default for fromAddress. DROP INDEX has no IF EXISTS
     * here, so the step throws if any of the three indexes is missing.
     */
    private class Migration7To8 : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 7 to version 8")

            database.execSQL("ALTER TABLE `SearchStoreEntry` ADD COLUMN `fromAddress` TEXT NOT NULL DEFAULT ''")

            database.execSQL("DROP INDEX `index_SearchStoreEntry_subject`")
            database.execSQL("DROP INDEX `index_SearchStoreEntry_snippet`")
            database.execSQL("DROP INDEX `index_SearchStoreEntry_body`")

            logger.info("Successfully migrated db from version 7 to version 8")
        }

    }

    /**
     * Existing calendars get selected = 1.
     */
    private class Migration8To9 : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 8 to version 9")

            database.execSQL("ALTER TABLE `Calendar` ADD COLUMN `selected` INTEGER NOT NULL DEFAULT 1")

            logger.info("Successfully migrated db from version 8 to version 9")
        }
    }

    /**
     * key is the primary key, so each suggestion key is stored at most once, together with its
     * timestamp.
     */
    private class Migration9To10 : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 9 to version 10")

            database.execSQL("CREATE TABLE IF NOT EXISTS `SearchSuggestion` " +
                    "(`key` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`key`))")

            logger.info("Successfully migrated db from version 9 to version 10")
        }
    }

    /**
     * Creates the file table with upload columns. The 32 to 33 step later moves rows with
     * uploadStatus 2 into DownloadedFile and rebuilds this table without uploadStatus, fileId and
     * remoteUrl.
     */
    private class Migration10To11 : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 10 to version 11")

            database.execSQL("CREATE TABLE IF NOT EXISTS `LocalFile` " +
                "(`id` TEXT NOT NULL, " +
                    "`uri` TEXT NOT NULL, " +
                    "`cid` INTEGER NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`size` INTEGER NOT NULL, " +
                    "`contentType` TEXT NOT NULL, " +
                    "`disposition` TEXT NOT NULL, " +
                    "`uploadStatus` INTEGER NOT NULL, " +
                    "`fileId` TEXT, " +
                    "`remoteUrl` TEXT, " +
                "PRIMARY KEY(`id`))")

            logger.info("Successfully migrated db from version 10 to version 11")
        }
    }

    /**
     * Removes the calendar tables created in the 3 to 4 step and changed in the 8 to 9 step,
     * together with their data.
     */
    private class Migration11To12 : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 11 to version 12")

            database.execSQL("DROP TABLE IF EXISTS `Calendar`")
            database.execSQL("DROP TABLE IF EXISTS `CalendarEvent`")

            logger.info("Successfully migrated db from version 11 to version 12")
        }
    }

    /**
     * messageHeaderIdHash is nullable, so existing messages hold NULL. ReadReceipt is keyed by
     * (messageId, emailId), so each message keeps at most one timestamp per email.
     */
    private class Migration12To13 : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 12 to version 13")

            // Add messageHeaderIdHash to message table
            database.execSQL("ALTER TABLE `Message` ADD COLUMN `messageHeaderIdHash` Text")
            // Add read receipt table
            database.execSQL("CREATE TABLE IF NOT EXISTS `ReadReceipt` " +
                "(`messageId` INTEGER NOT NULL, `emailId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, " +
                "PRIMARY KEY(`messageId`, `emailId`))")

            logger.info("Successfully migrated db from version 12 to version 13")
        }
    }

    /**
     * SQLite table names are case-insensitive, so dropping Contact also removes the CONTACT table
     * from earlier steps. email is now the primary key, so each address is stored once, and the
     * separate email index is no longer created.
     */
    private class Migration13To14 : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 13 to version 14")

            // Recreate the Contact table
            database.execSQL("DROP TABLE IF EXISTS Contact")
            database.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER NOT NULL, `name` TEXT, `email` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`email`))")
            database.execSQL("CREATE  INDEX `index_Contact_name` ON `Contact` (`name`)")
            database.execSQL("CREATE  INDEX `index_Contact_firstName` ON `Contact` (`firstName`)")
            database.execSQL("CREATE  INDEX `index_Contact_lastName` ON `Contact` (`lastName`)")

            logger.info("Successfully migrated db from version 13 to version 14")
        }
    }

    /**
     * Drops and recreates four tables, so their data is lost. Message now has a TEXT id as its
     * only primary key. Message is created before IcsEvent and ReadReceipt, which reference
     * Message(id) with ON UPDATE and ON DELETE CASCADE. messageId becomes TEXT in all three
     * dependent tables.
     */
    private class Migration14To15 : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 14 to version 15")

            database.execSQL("DROP TABLE IF EXISTS `Message`")
            database.execSQL("DROP TABLE IF EXISTS `IcsEvent`")
            database.execSQL("DROP TABLE IF EXISTS `ReadReceipt`")
            database.execSQL("DROP TABLE IF EXISTS `SearchStoreEntry`")

            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `Message` (
                        `cid` INTEGER, `id` TEXT NOT NULL PRIMARY KEY,
                        `folderId` INTEGER NOT NULL, threadId INTEGER NOT NULL, 
                        `subject` TEXT NOT NULL, `snippet` TEXT NOT NULL,
                        `to` TEXT NOT NULL, `from` TEXT NOT NULL, 
                        `bcc` TEXT NOT NULL, `cc` TEXT NOT NULL, 
                        `body` TEXT, `replyTo` TEXT NOT NULL,
                        `files` TEXT NOT NULL, 
                        `unread` INTEGER NOT NULL, `star` INTEGER NOT NULL, 
                        `draft` INTEGER NOT NULL, `tracked` INTEGER NOT NULL,
                        `messageID` TEXT, `replyMessageHeaderId` TEXT,
                        `messageHeaderIdHash` TEXT, `date` INTEGER, 
                        `queued` INTEGER NOT NULL,
                        `flowId` TEXT
                    )
                """
            )

            database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `IcsEvent` (
                        `uid` TEXT NOT NULL, `dtStamp` TEXT NOT NULL, `messageId` TEXT NOT NULL, 
                        `method` TEXT NOT NULL, `contributor` TEXT, `title` TEXT NOT NULL, 
                        `description` TEXT, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, 
                        `location` TEXT, `organizer` TEXT, `participants` TEXT NOT NULL, 
                        `status` TEXT NOT NULL, `recurString` TEXT, `outDated` INTEGER NOT NULL, 
                        `isAllDay` INTEGER NOT NULL, `rsvpStatus` TEXT, `eventUrl` TEXT NOT NULL, 
                        PRIMARY KEY(`uid`, `dtStamp`, `messageId`), 
                        FOREIGN KEY(`messageId`) REFERENCES `Message`(`id`)
                        ON UPDATE CASCADE ON DELETE CASCADE 
                    )
                """
            )

            database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `ReadReceipt` (
                        `messageId` TEXT NOT NULL, 
                        `emailId` TEXT NOT NULL, 
                        `timestamp` INTEGER NOT NULL, 
                        PRIMARY KEY(`messageId`, `emailId`), 
                        FOREIGN KEY(`messageId`) REFERENCES `Message`(`id`) 
                        ON UPDATE CASCADE ON DELETE CASCADE
                    )
                """
            )

            database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `SearchStoreEntry` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `threadID` INTEGER NOT NULL, `messageID` TEXT NOT NULL, 
                        `subject` TEXT NOT NULL, `snippet` TEXT NOT NULL, `body` TEXT NOT NULL, 
                        `fromAddress` TEXT NOT NULL
                    )
                """
            )

            logger.info("Successfully migrated db from version 14 to version 15")
        }
    }

    /**
     * Empties Contact but keeps the table and its indexes.
     */
    private class Migration15To16 : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 15 to version 16")

            database.execSQL("DELETE FROM `Contact`")

            logger.info("Successfully migrated db from version 15 to version 16")
        }
    }

    /**
     * Existing threads get transactionId = 0.
     */
    private class Migration16To17 : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 16 to version 17")

            database.execSQL("""
                    ALTER TABLE Thread 
                    ADD COLUMN transactionId INTEGER NOT NULL DEFAULT 0
                """
            )

            logger.info("Successfully migrated db from version 16 to version 17")
        }
    }

    /**
     * Names are case-insensitive in SQLite, so this removes the Contact table set up in the 13 to
     * 14 step, together with all its rows.
     */
    private class Migration17To18 : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 17 to version 18")

            database.execSQL("DROP TABLE IF EXISTS `CONTACT`")

            logger.info("Successfully migrated db from version 17 to version 18")
        }
    }

    /**
     * Existing messages and threads get state = 0, and firstScheduledTimestamp is NULL for every
     * existing thread.
     */
    private class Migration18To19 : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 18 to version 19")

            database.execSQL("ALTER TABLE `Message` ADD COLUMN `state` INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE `Thread` ADD COLUMN `state` INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE `Thread` ADD COLUMN `firstScheduledTimestamp` INTEGER")

            logger.info("Successfully migrated db from version 18 to version 19")
        }
    }

    /**
     * Nullable, so every existing message gets NULL. The 20 to 21 step folds this value into
     * additionalInfo and drops the column.
     */
    private class Migration19To20 : Migration(19, 20) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 19 to version 20")

            database.execSQL("ALTER TABLE `Message` ADD COLUMN `followupReminder` TEXT")

            logger.info("Successfully migrated db from version 19 to version 20")
        }

    }

    /**
     * Copies followupReminder into a JSON-shaped additionalInfo, then rebuilds Message without the
     * followupReminder column. SQLite of this era cannot drop a column in place, so the rebuild
     * follows create, copy, drop, rename.
     */
    private class Migration20To21 : Migration(20, 21) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 20 to version 21")

            database.execSQL("ALTER TABLE `Message` ADD COLUMN `additionalInfo` TEXT")

            // The value is joined in as written, without quotes. For example, a followupReminder
            // of {"at":5} becomes {"followupReminder":{"at":5}}. When followupReminder is NULL the
            // whole || expression is NULL, so additionalInfo stays NULL.
            database.execSQL(
                "UPDATE `Message` SET `additionalInfo` = '{\"followupReminder\":' || `followupReminder` || '}' "
            )

            // Same columns as the old Message table, minus followupReminder and with
            // additionalInfo at the end. state is declared with DEFAULT 0 here too.
            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `MessageTemp` (
                        `cid` INTEGER, `id` TEXT NOT NULL PRIMARY KEY,
                        `folderId` INTEGER NOT NULL, threadId INTEGER NOT NULL, 
                        `subject` TEXT NOT NULL, `snippet` TEXT NOT NULL,
                        `to` TEXT NOT NULL, `from` TEXT NOT NULL, 
                        `bcc` TEXT NOT NULL, `cc` TEXT NOT NULL, 
                        `body` TEXT, `replyTo` TEXT NOT NULL,
                        `files` TEXT NOT NULL, 
                        `unread` INTEGER NOT NULL, `star` INTEGER NOT NULL, 
                        `draft` INTEGER NOT NULL, `tracked` INTEGER NOT NULL,
                        `state` INTEGER NOT NULL DEFAULT 0,
                        `messageID` TEXT, `replyMessageHeaderId` TEXT,
                        `messageHeaderIdHash` TEXT, `date` INTEGER, 
                        `queued` INTEGER NOT NULL,
                        `flowId` TEXT, `additionalInfo` TEXT 
                    )
                    """
            )

            // No column list is given, so the SELECT must name the columns in exactly the order
            // MessageTemp declares them, or values land in the wrong columns. Any column added to
            // MessageTemp needs the same change here.
            database.execSQL(
                """
                    INSERT INTO `MessageTemp` SELECT `cid`, `id`,
                        `folderId`, `threadId` , 
                        `subject`, `snippet`,
                        `to`, `from` , 
                        `bcc`, `cc`, 
                        `body`, `replyTo`,
                        `files`, 
                        `unread`, `star`, 
                        `draft`, `tracked`,
                        `state`,
                        `messageID`, `replyMessageHeaderId`,
                        `messageHeaderIdHash`, `date`, 
                        `queued`,
                        `flowId`, `additionalInfo` FROM `Message`
                """
            )

            // The drop runs only after the copy, and the rename that follows gives the new table
            // the Message name.
            database.execSQL(" DROP TABLE `Message` ")
            database.execSQL("ALTER TABLE `MessageTemp` RENAME TO `Message`")

            logger.info("Successfully migrated db from version 20 to version 21")
        }
    }

    /**
     * Deletes the stored messages of any thread whose count of distinct non-NULL messageID values
     * differs from Thread.messageCount. Threads that have a message whose id starts with '-', or
     * with queued equal to 1, are excepted. Example: a thread with messageCount 3 and two distinct
     * stored messageIDs loses both rows, unless one row has an id such as '-7'. Threads with no
     * Message rows never appear in the count and are untouched.
     */
    private class Migration21To22 : Migration(21, 22) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 21 to version 22")

            // Delete the local messages of threads whose stored message count differs from the
            // thread's messageCount, except threads that have local or queued messages
            database.execSQL("""
                    DELETE FROM Message WHERE 
                        threadId IN (
                            SELECT M.threadId FROM(
                                SELECT COUNT(DISTINCT messageID) AS `count`, `threadId` 
                                FROM Message GROUP BY `threadId`
                                ) AS M , `Thread` AS T
                            WHERE M.threadId = T.id AND M.count != T.messageCount
                            EXCEPT
                            SELECT DISTINCT threadId FROM Message WHERE id LIKE '-%' OR queued IS 1
                        )
                """
            )

            logger.info("Successfully migrated db from version 21 to version 22")
        }
    }

    /**
     * Aliases are keyed by id, and the email index serves lookups by address.
     */
    private class Migration22To23 : Migration(22, 23) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 22 to version 23")

            database.execSQL("CREATE TABLE IF NOT EXISTS `Alias` (`id` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `email` TEXT NOT NULL, `disabled` INTEGER NOT NULL, `defaultSender` INTEGER NOT NULL,  PRIMARY KEY(`id`))")
            database.execSQL("CREATE  INDEX `index_alias_email` ON `Alias` (`email`)")

            logger.info("Successfully migrated db from version 22 to version 23")
        }
    }

    /**
     * Existing folders get 0 for both new counters.
     */
    private class Migration23To24 : Migration(23, 24) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 23 to version 24")

            database.execSQL("ALTER TABLE `Folder` ADD COLUMN `threadCount` INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE `Folder` ADD COLUMN `starCount` INTEGER NOT NULL DEFAULT 0")

            logger.info("Successfully migrated db from version 23 to version 24")
        }
    }

    /**
     * Messages are deleted before bodyLength is added, so no existing row keeps the default 0.
     */
    private class Migration24To25 : Migration(24, 25) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 24 to version 25")

            // Delete all messages
            database.execSQL("DELETE FROM `Message`")
            database.execSQL("ALTER TABLE `Message` ADD COLUMN `bodyLength` INTEGER NOT NULL DEFAULT 0")

            logger.info("Successfully migrated db from version 24 to version 25")
        }
    }

    /**
     * Removes only the folder row whose id is 0. The rest of the Folder table is left as it is.
     */
    private class Migration25To26 : Migration(25, 26) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logger.info("Migrating db from version 25 to version 26")

            database.execSQL("DELETE FROM `Folder` WHERE `id` = 0")

            logger.info("Successfully migrated db from version 25 to version 26")
        }
    }
}
