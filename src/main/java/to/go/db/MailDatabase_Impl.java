/*
 * Implements the MailDatabase schema on SQLite through Room: it creates, drops and checks eighteen
 * mail tables, and hands out the data-access objects that read and write them. createOpenHelper
 * wraps a delegate in a RoomOpenHelper, which runs createAllTables on a new file, onValidateSchema
 * after creation or migration, and onOpen on every open; onOpen switches on foreign keys and
 * starts the invalidation tracker. The table list appears four times, in createAllTables,
 * dropAllTables, onValidateSchema and createInvalidationTracker, and the four must name the same
 * tables with the same columns, keys and indexes. The ten DAO getters each build their DAO lazily,
 * once per database instance, and hand it this database.
 */
package to.go.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import unnamed.ActivityReceiptDao;
import unnamed.ActivityReceiptDao_Impl;
import unnamed.AliasDao;
import unnamed.AliasDao_Impl;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import unnamed.FolderDao_Impl;
import unnamed.FolderDataSource;
import unnamed.IcsEventDao;
import unnamed.IcsEventDao_Impl;
import unnamed.LabelDao;
import unnamed.LabelDao_Impl;
import unnamed.LabelThreadDao;
import unnamed.LabelThreadDao_Impl;
import unnamed.MessageDao_Impl;
import unnamed.MessageDao;
import androidx.room.migration.Migration;
import unnamed.PinnedDao;
import unnamed.PinnedDao_Impl;
import androidx.room.RoomOpenHelper;
import unnamed.SearchDao_Impl;
import unnamed.SearchStore;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;
import unnamed.ThreadDao;
import unnamed.ThreadDao_Impl;

/**
 * Concrete database whose abstract DAO getters from MailDatabase are filled in below. The Room
 * base class owns mDatabase and mCallbacks, which the open delegate writes and reads.
 */
public final class MailDatabase_Impl extends MailDatabase {
  /**
   * Each DAO field starts null and is set at most once, by its getter, while holding the lock on
   * this object. Because the field is volatile, a thread that reads it without the lock sees
   * either null or a fully constructed DAO, never a half-built one.
   */
  public volatile ThreadDao _threadDao;

  /**
   * Typed by the FolderDataSource interface but filled with a FolderDao_Impl. getFolderDao and
   * getRequiredTypeConverters use the same pairing, so a change to one must be made in both.
   */
  public volatile FolderDataSource _folderDao;

  public volatile MessageDao _messageDao;

  /**
   * Typed by the SearchStore interface and filled with a SearchDao_Impl by getSearchDao; the
   * converter map below uses the same interface as its key.
   */
  public volatile SearchStore _searchDao;

  public volatile LabelDao _labelDao;

  public volatile IcsEventDao _icsEventDao;

  public volatile LabelThreadDao _labelThreadDao;

  public volatile AliasDao _aliasDao;

  public volatile ActivityReceiptDao _activityReceiptDao;

  public volatile PinnedDao _pinnedDao;

  /**
   * Called by the Room base class with the builder's configuration. It returns the helper through
   * which the database file is opened, so the delegate methods below are never called directly:
   * they run from inside that helper's create, upgrade and open callbacks.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(38) sets the schema version, which RoomOpenHelper compares with the version stored
    // in the file to choose between creating, migrating or plainly opening it. The two strings
    // passed after the delegate are the identity hash, also written to room_master_table, and the
    // legacy hash. Any change to the tables here must come with a new version and a new identity
    // hash, or the stored hash no longer matches and the open fails.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(38) {
      // Runs when the file has no schema yet, and again after dropAllTables during a destructive
      // migration. Every statement uses IF NOT EXISTS, so a table that is already present is kept
      // as it is; only onValidateSchema would then notice that its layout differs.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Backticks quote every identifier, so SQL keywords such as `from` and `to` can be column
        // names. Only id is the key; cid, v and the four timestamp columns are the nullable ones.
        // Thread also keeps folderIds and labelIds as TEXT, alongside the FolderThreads and
        // LabelThreads link tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Thread` (`cid` INTEGER, `id` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, `starCount` INTEGER NOT NULL, `messageCount` INTEGER NOT NULL, `attachmentCount` INTEGER NOT NULL, `draftCount` INTEGER NOT NULL, `subject` TEXT NOT NULL, `snippet` TEXT NOT NULL, `folderIds` TEXT NOT NULL, `lastMessageReceivedTimestamp` INTEGER, `lastMessageSentTimestamp` INTEGER, `lastMessageDraftTimestamp` INTEGER, `firstScheduledTimestamp` INTEGER, `v` INTEGER, `state` INTEGER NOT NULL, `transactionId` INTEGER NOT NULL, `labelIds` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `bcc` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The composite key (threadId, folderId) allows each thread-folder pair once. No foreign
        // key ties this table to Thread or Folder, so deleting either leaves these rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FolderThreads` (`threadId` INTEGER NOT NULL, `folderId` INTEGER NOT NULL, PRIMARY KEY(`threadId`, `folderId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Folder` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `syncState` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, `parentFolderId` INTEGER NOT NULL, `threadCount` INTEGER NOT NULL, `starCount` INTEGER NOT NULL, `starredMessageCount` INTEGER NOT NULL, `unreadMessageCount` INTEGER NOT NULL, `properties` TEXT, PRIMARY KEY(`id`))");
        // Message is keyed by a TEXT id, unlike Thread and Folder. IcsEvent and ReadReceipt refer
        // to this id with ON DELETE and ON UPDATE CASCADE, so deleting a message, or changing its
        // id, also reaches their rows once foreign keys are enabled.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`cid` INTEGER, `id` TEXT NOT NULL, `umid` INTEGER, `folderId` INTEGER NOT NULL, `threadId` INTEGER NOT NULL, `subject` TEXT NOT NULL, `snippet` TEXT NOT NULL, `to` TEXT NOT NULL, `from` TEXT NOT NULL, `bcc` TEXT NOT NULL, `cc` TEXT NOT NULL, `body` TEXT, `replyTo` TEXT NOT NULL, `files` TEXT NOT NULL, `mimePartInfos` TEXT, `unread` INTEGER NOT NULL, `star` INTEGER NOT NULL, `draft` INTEGER NOT NULL, `tracked` INTEGER NOT NULL, `state` INTEGER NOT NULL, `bodyLength` INTEGER NOT NULL, `labelIds` TEXT NOT NULL, `additionalInfo` TEXT, `flowId` TEXT, `queued` INTEGER NOT NULL, `messageID` TEXT, `replyMessageHeaderId` TEXT, `messageHeaderIdHash` TEXT, `date` INTEGER, PRIMARY KEY(`id`))");
        // All four indexes must match the TableInfo.Index entries in onValidateSchema by name,
        // columns and order. A (threadId, date) index lets SQLite filter by thread and order by
        // date without a separate sort; folderId_date does the same per folder.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_threadId_date` ON `Message` (`threadId`, `date`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_threadId_folderId` ON `Message` (`threadId`, `folderId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_folderId_date` ON `Message` (`folderId`, `date`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_umid` ON `Message` (`umid`)");
        // AUTOINCREMENT makes SQLite issue ids that never reuse a value from a deleted row. It
        // keeps the highest issued id in sqlite_sequence. id is the only key, so the same
        // messageID may appear in several rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchStoreEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `threadID` INTEGER NOT NULL, `messageID` TEXT NOT NULL, `umid` INTEGER, `subject` TEXT NOT NULL, `snippet` TEXT NOT NULL, `body` TEXT NOT NULL, `fromAddress` TEXT NOT NULL)");
        // Three-column key: one message can carry several events, and the same uid with a
        // different dtStamp is stored as a new row instead of replacing the old one. startTime and
        // endTime are TEXT, not INTEGER like the timestamps elsewhere.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IcsEvent` (`uid` TEXT NOT NULL, `dtStamp` TEXT NOT NULL, `messageId` TEXT NOT NULL, `method` TEXT NOT NULL, `contributor` TEXT, `title` TEXT NOT NULL, `description` TEXT, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `location` TEXT, `organizer` TEXT, `participants` TEXT NOT NULL, `status` TEXT NOT NULL, `recurString` TEXT, `outDated` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `rsvpStatus` TEXT, `eventUrl` TEXT NOT NULL, PRIMARY KEY(`uid`, `dtStamp`, `messageId`), FOREIGN KEY(`messageId`) REFERENCES `Message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchSuggestion` (`key` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalFile` (`id` TEXT NOT NULL, `uri` TEXT NOT NULL, `cid` INTEGER NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `disposition` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocalFile_cid` ON `LocalFile` (`cid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadReceipt` (`messageId` TEXT NOT NULL, `emailId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`messageId`, `emailId`), FOREIGN KEY(`messageId`) REFERENCES `Message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Alias` (`id` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `email` TEXT NOT NULL, `disabled` INTEGER NOT NULL, `defaultSender` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Alias_email` ON `Alias` (`email`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityReceipt` (`trackId` TEXT NOT NULL, `trackType` INTEGER NOT NULL, `messageHeaderIdPrefix` TEXT NOT NULL, `messageId` TEXT NOT NULL, `threadId` INTEGER NOT NULL, `subject` TEXT NOT NULL, `snippet` TEXT NOT NULL, `recipientTimestamps` TEXT NOT NULL, `trackedFileName` TEXT, `latestActivityTimestamp` INTEGER NOT NULL, `trackingInfoSynced` INTEGER NOT NULL, PRIMARY KEY(`trackId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ActivityReceipt_latestActivityTimestamp` ON `ActivityReceipt` (`latestActivityTimestamp`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Label` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `state` INTEGER NOT NULL, `color` TEXT, PRIMARY KEY(`id`))");
        // The key order is (labelId, threadId), so the key's own index serves lookups by label.
        // The separate threadId index covers lookups by thread alone. LabelMessages repeats this
        // pattern with messageId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LabelThreads` (`threadId` INTEGER NOT NULL, `labelId` INTEGER NOT NULL, PRIMARY KEY(`labelId`, `threadId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_LabelThreads_threadId` ON `LabelThreads` (`threadId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LabelMessages` (`messageId` TEXT NOT NULL, `labelId` INTEGER NOT NULL, PRIMARY KEY(`labelId`, `messageId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_LabelMessages_messageId` ON `LabelMessages` (`messageId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LabelCursor` (`labelId` INTEGER NOT NULL, `lastSyncCursor` INTEGER, `syncState` INTEGER NOT NULL, PRIMARY KEY(`labelId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadedFile` (`mid` TEXT NOT NULL, `fileId` TEXT NOT NULL, `uri` TEXT NOT NULL, `lastReadTime` INTEGER NOT NULL, PRIMARY KEY(`mid`, `fileId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DownloadedFile_lastReadTime` ON `DownloadedFile` (`lastReadTime`)");
        // PinnedThread and PinnedMessage reference Folder with ON DELETE CASCADE but ON UPDATE NO
        // ACTION. Deleting a folder removes its pins. Changing the id of a folder that still has
        // pins fails the foreign key check instead of carrying the pins along.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PinnedThread` (`folderId` INTEGER NOT NULL, `threadId` INTEGER NOT NULL, `pinnedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`folderId`, `threadId`), FOREIGN KEY(`folderId`) REFERENCES `Folder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PinnedMessage` (`folderId` INTEGER NOT NULL, `messageId` TEXT NOT NULL, `threadId` INTEGER NOT NULL, `umid` INTEGER NOT NULL, `pinnedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`folderId`, `messageId`), FOREIGN KEY(`folderId`) REFERENCES `Folder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // room_master_table has a single row under Room's fixed id, so INSERT OR REPLACE always
        // overwrites that same row and never adds a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is the same string given to RoomOpenHelper as the identity hash. On
        // later opens Room reads it back, and a mismatch makes Room refuse the file, which
        // protects against a schema change made without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae94d823a15b7eb22e7343225f8e276c')");
      }

      // Called by RoomOpenHelper during a destructive migration, when no migration path reaches
      // the new version and the builder allows data loss. It removes every mail table and then
      // lets the registered callbacks react; createAllTables then rebuilds the tables empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops run in creation order, so Message goes before IcsEvent and ReadReceipt, which
        // refer to it. IF EXISTS keeps a drop from failing when an older schema never had that
        // table.
        _db.execSQL("DROP TABLE IF EXISTS `Thread`");
        _db.execSQL("DROP TABLE IF EXISTS `FolderThreads`");
        _db.execSQL("DROP TABLE IF EXISTS `Folder`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchStoreEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `IcsEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchSuggestion`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalFile`");
        _db.execSQL("DROP TABLE IF EXISTS `ReadReceipt`");
        _db.execSQL("DROP TABLE IF EXISTS `Alias`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivityReceipt`");
        _db.execSQL("DROP TABLE IF EXISTS `Label`");
        _db.execSQL("DROP TABLE IF EXISTS `LabelThreads`");
        _db.execSQL("DROP TABLE IF EXISTS `LabelMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `LabelCursor`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadedFile`");
        _db.execSQL("DROP TABLE IF EXISTS `PinnedThread`");
        _db.execSQL("DROP TABLE IF EXISTS `PinnedMessage`");
        // mCallbacks is null when the builder registered none. onDestructiveMigration runs only
        // after all eighteen drops, so callbacks see the mail tables already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a newly created file. It adds no SQL of its own and only
      // forwards the event to the builder's callbacks, in the order they were registered.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished, so the schema is already
      // current when these steps run.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class first, so work started by the later steps
        // and by the callbacks finds it set.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection. Without this line the
        // CASCADE clauses on IcsEvent, ReadReceipt, PinnedThread and PinnedMessage would never
        // fire, and their rows would outlive the message or folder they point to.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection for the tables listed in
        // createInvalidationTracker. It runs before the builder's callbacks, so they start on a
        // database whose tracking is already in place.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // After migrations, DBUtil.dropFtsSyncTriggers removes the triggers Room uses to keep FTS
      // content tables in sync. This schema declares no FTS tables, so nothing recreates such
      // triggers afterwards.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table in turn, builds the expected TableInfo, reads the actual one from the file,
      // and returns failure at the first table that differs, with the entity class name and both
      // descriptions; tables after it are not checked. RoomOpenHelper runs this after creation and
      // after migrations, and it rejects the database when the result is false.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsThread = new HashMap<String, TableInfo.Column>(21);
        // Column arguments are: name, declared type, NOT NULL flag, position in the primary key (0
        // means not a key column), default value, and where the definition came from. cid is false
        // here because the CREATE statement leaves it nullable.
        _columnsThread.put("cid", new TableInfo.Column("cid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1, with no other column holding a position, marks id as the single-column
        // key, matching PRIMARY KEY(`id`).
        _columnsThread.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("starCount", new TableInfo.Column("starCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("messageCount", new TableInfo.Column("messageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("attachmentCount", new TableInfo.Column("attachmentCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("draftCount", new TableInfo.Column("draftCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("snippet", new TableInfo.Column("snippet", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("folderIds", new TableInfo.Column("folderIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("lastMessageReceivedTimestamp", new TableInfo.Column("lastMessageReceivedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("lastMessageSentTimestamp", new TableInfo.Column("lastMessageSentTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("lastMessageDraftTimestamp", new TableInfo.Column("lastMessageDraftTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("firstScheduledTimestamp", new TableInfo.Column("firstScheduledTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("v", new TableInfo.Column("v", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("transactionId", new TableInfo.Column("transactionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("labelIds", new TableInfo.Column("labelIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("from", new TableInfo.Column("from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("to", new TableInfo.Column("to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("bcc", new TableInfo.Column("bcc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThread = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThread = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThread = new TableInfo("Thread", _columnsThread, _foreignKeysThread, _indicesThread);
        // TableInfo.read inspects the file's actual columns, foreign keys and indexes for the
        // table. A table that is missing reads back with no columns, so the equals check below
        // fails for it too.
        final TableInfo _existingThread = TableInfo.read(_db, "Thread");
        // Example: if the file's Thread table has no bcc column, it reads back with 20 columns
        // against the 21 expected. equals is false, and the result names Thread and prints both
        // layouts.
        if (! _infoThread.equals(_existingThread)) {
          return new RoomOpenHelper.ValidationResult(false, "Thread(to.go.thread.poko.Thread).\n"
              + " Expected:\n" + _infoThread + "\n"
              + " Found:\n" + _existingThread);
        }
        final HashMap<String, TableInfo.Column> _columnsFolderThreads = new HashMap<String, TableInfo.Column>(2);
        // threadId and folderId take key positions 1 and 2, the order written in PRIMARY
        // KEY(`threadId`, `folderId`). Swapping the two positions would make a file built by
        // createAllTables fail validation.
        _columnsFolderThreads.put("threadId", new TableInfo.Column("threadId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderThreads.put("folderId", new TableInfo.Column("folderId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolderThreads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolderThreads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolderThreads = new TableInfo("FolderThreads", _columnsFolderThreads, _foreignKeysFolderThreads, _indicesFolderThreads);
        final TableInfo _existingFolderThreads = TableInfo.read(_db, "FolderThreads");
        if (! _infoFolderThreads.equals(_existingFolderThreads)) {
          return new RoomOpenHelper.ValidationResult(false, "FolderThreads(to.go.db.FolderThreads).\n"
              + " Expected:\n" + _infoFolderThreads + "\n"
              + " Found:\n" + _existingFolderThreads);
        }
        // properties is the only nullable Folder column. parentFolderId is NOT NULL, so every
        // folder row must store some value there rather than NULL.
        final HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(11);
        _columnsFolder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("syncState", new TableInfo.Column("syncState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("parentFolderId", new TableInfo.Column("parentFolderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("threadCount", new TableInfo.Column("threadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("starCount", new TableInfo.Column("starCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("starredMessageCount", new TableInfo.Column("starredMessageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("unreadMessageCount", new TableInfo.Column("unreadMessageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolder = new TableInfo("Folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
        final TableInfo _existingFolder = TableInfo.read(_db, "Folder");
        if (! _infoFolder.equals(_existingFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "Folder(to.go.dordetro.poko.Folder).\n"
              + " Expected:\n" + _infoFolder + "\n"
              + " Found:\n" + _existingFolder);
        }
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(29);
        _columnsMessage.put("cid", new TableInfo.Column("cid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("umid", new TableInfo.Column("umid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("folderId", new TableInfo.Column("folderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("threadId", new TableInfo.Column("threadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("snippet", new TableInfo.Column("snippet", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("to", new TableInfo.Column("to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("from", new TableInfo.Column("from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("bcc", new TableInfo.Column("bcc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("cc", new TableInfo.Column("cc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("replyTo", new TableInfo.Column("replyTo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("files", new TableInfo.Column("files", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("mimePartInfos", new TableInfo.Column("mimePartInfos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("star", new TableInfo.Column("star", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("draft", new TableInfo.Column("draft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("tracked", new TableInfo.Column("tracked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("bodyLength", new TableInfo.Column("bodyLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("labelIds", new TableInfo.Column("labelIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("additionalInfo", new TableInfo.Column("additionalInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("queued", new TableInfo.Column("queued", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("messageID", new TableInfo.Column("messageID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("replyMessageHeaderId", new TableInfo.Column("replyMessageHeaderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("messageHeaderIdHash", new TableInfo.Column("messageHeaderIdHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        // Each Index lists its name, a uniqueness flag (false for all four), its columns and their
        // sort orders. These mirror the CREATE INDEX statements, so renaming or reordering a
        // column in one place requires the same change in the other.
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(4);
        _indicesMessage.add(new TableInfo.Index("index_Message_threadId_date", false, Arrays.asList("threadId", "date"), Arrays.asList("ASC", "ASC")));
        _indicesMessage.add(new TableInfo.Index("index_Message_threadId_folderId", false, Arrays.asList("threadId", "folderId"), Arrays.asList("ASC", "ASC")));
        _indicesMessage.add(new TableInfo.Index("index_Message_folderId_date", false, Arrays.asList("folderId", "date"), Arrays.asList("ASC", "ASC")));
        _indicesMessage.add(new TableInfo.Index("index_Message_umid", false, Arrays.asList("umid"), Arrays.asList("ASC")));
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(to.go.ixvatra.poko.Message).\n"
              + " Expected:\n" + _infoMessage + "\n"
              + " Found:\n" + _existingMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchStoreEntry = new HashMap<String, TableInfo.Column>(8);
        // The AUTOINCREMENT id is described only as an INTEGER column at key position 1;
        // TableInfo.Column has no field for AUTOINCREMENT.
        _columnsSearchStoreEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchStoreEntry.put("threadID", new TableInfo.Column("threadID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchStoreEntry.put("messageID", new TableInfo.Column("messageID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchStoreEntry.put("umid", new TableInfo.Column("umid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchStoreEntry.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchStoreEntry.put("snippet", new TableInfo.Column("snippet", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchStoreEntry.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchStoreEntry.put("fromAddress", new TableInfo.Column("fromAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchStoreEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchStoreEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchStoreEntry = new TableInfo("SearchStoreEntry", _columnsSearchStoreEntry, _foreignKeysSearchStoreEntry, _indicesSearchStoreEntry);
        final TableInfo _existingSearchStoreEntry = TableInfo.read(_db, "SearchStoreEntry");
        if (! _infoSearchStoreEntry.equals(_existingSearchStoreEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchStoreEntry(to.go.common.poko.SearchStoreEntry).\n"
              + " Expected:\n" + _infoSearchStoreEntry + "\n"
              + " Found:\n" + _existingSearchStoreEntry);
        }
        final HashMap<String, TableInfo.Column> _columnsIcsEvent = new HashMap<String, TableInfo.Column>(18);
        // uid, dtStamp and messageId take key positions 1 to 3, the order of the composite key in
        // the CREATE statement.
        _columnsIcsEvent.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("dtStamp", new TableInfo.Column("dtStamp", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("contributor", new TableInfo.Column("contributor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("organizer", new TableInfo.Column("organizer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("participants", new TableInfo.Column("participants", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("recurString", new TableInfo.Column("recurString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("outDated", new TableInfo.Column("outDated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("isAllDay", new TableInfo.Column("isAllDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("rsvpStatus", new TableInfo.Column("rsvpStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcsEvent.put("eventUrl", new TableInfo.Column("eventUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIcsEvent = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. Both actions are CASCADE here, as
        // in the CREATE statement.
        _foreignKeysIcsEvent.add(new TableInfo.ForeignKey("Message", "CASCADE", "CASCADE", Arrays.asList("messageId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesIcsEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIcsEvent = new TableInfo("IcsEvent", _columnsIcsEvent, _foreignKeysIcsEvent, _indicesIcsEvent);
        final TableInfo _existingIcsEvent = TableInfo.read(_db, "IcsEvent");
        if (! _infoIcsEvent.equals(_existingIcsEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "IcsEvent(to.go.ixvatra.poko.IcsEvent).\n"
              + " Expected:\n" + _infoIcsEvent + "\n"
              + " Found:\n" + _existingIcsEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchSuggestion = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchSuggestion.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchSuggestion.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSuggestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchSuggestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchSuggestion = new TableInfo("SearchSuggestion", _columnsSearchSuggestion, _foreignKeysSearchSuggestion, _indicesSearchSuggestion);
        final TableInfo _existingSearchSuggestion = TableInfo.read(_db, "SearchSuggestion");
        if (! _infoSearchSuggestion.equals(_existingSearchSuggestion)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchSuggestion(to.go.common.poko.SearchSuggestion).\n"
              + " Expected:\n" + _infoSearchSuggestion + "\n"
              + " Found:\n" + _existingSearchSuggestion);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalFile = new HashMap<String, TableInfo.Column>(7);
        // cid is NOT NULL in LocalFile, though it is nullable in Thread and Message.
        // index_LocalFile_cid mirrors the CREATE INDEX on that column.
        _columnsLocalFile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("disposition", new TableInfo.Column("disposition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalFile = new HashSet<TableInfo.Index>(1);
        _indicesLocalFile.add(new TableInfo.Index("index_LocalFile_cid", false, Arrays.asList("cid"), Arrays.asList("ASC")));
        final TableInfo _infoLocalFile = new TableInfo("LocalFile", _columnsLocalFile, _foreignKeysLocalFile, _indicesLocalFile);
        final TableInfo _existingLocalFile = TableInfo.read(_db, "LocalFile");
        if (! _infoLocalFile.equals(_existingLocalFile)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalFile(to.go.ixvatra.poko.LocalFile).\n"
              + " Expected:\n" + _infoLocalFile + "\n"
              + " Found:\n" + _existingLocalFile);
        }
        final HashMap<String, TableInfo.Column> _columnsReadReceipt = new HashMap<String, TableInfo.Column>(3);
        // messageId and emailId hold key positions 1 and 2, the order of PRIMARY KEY(`messageId`,
        // `emailId`).
        _columnsReadReceipt.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceipt.put("emailId", new TableInfo.Column("emailId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceipt.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadReceipt = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysReadReceipt.add(new TableInfo.ForeignKey("Message", "CASCADE", "CASCADE", Arrays.asList("messageId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesReadReceipt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadReceipt = new TableInfo("ReadReceipt", _columnsReadReceipt, _foreignKeysReadReceipt, _indicesReadReceipt);
        final TableInfo _existingReadReceipt = TableInfo.read(_db, "ReadReceipt");
        if (! _infoReadReceipt.equals(_existingReadReceipt)) {
          return new RoomOpenHelper.ValidationResult(false, "ReadReceipt(to.go.ixvatra.poko.ReadReceipt).\n"
              + " Expected:\n" + _infoReadReceipt + "\n"
              + " Found:\n" + _existingReadReceipt);
        }
        // email has an index whose uniqueness flag is false, so two Alias rows may hold the same
        // email.
        final HashMap<String, TableInfo.Column> _columnsAlias = new HashMap<String, TableInfo.Column>(5);
        _columnsAlias.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlias.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlias.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlias.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlias.put("defaultSender", new TableInfo.Column("defaultSender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlias = new HashSet<TableInfo.Index>(1);
        _indicesAlias.add(new TableInfo.Index("index_Alias_email", false, Arrays.asList("email"), Arrays.asList("ASC")));
        final TableInfo _infoAlias = new TableInfo("Alias", _columnsAlias, _foreignKeysAlias, _indicesAlias);
        final TableInfo _existingAlias = TableInfo.read(_db, "Alias");
        if (! _infoAlias.equals(_existingAlias)) {
          return new RoomOpenHelper.ValidationResult(false, "Alias(to.go.db.Alias).\n"
              + " Expected:\n" + _infoAlias + "\n"
              + " Found:\n" + _existingAlias);
        }
        final HashMap<String, TableInfo.Column> _columnsActivityReceipt = new HashMap<String, TableInfo.Column>(11);
        _columnsActivityReceipt.put("trackId", new TableInfo.Column("trackId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityReceipt.put("trackType", new TableInfo.Column("trackType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityReceipt.put("messageHeaderIdPrefix", new TableInfo.Column("messageHeaderIdPrefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityReceipt.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityReceipt.put("threadId", new TableInfo.Column("threadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityReceipt.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityReceipt.put("snippet", new TableInfo.Column("snippet", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityReceipt.put("recipientTimestamps", new TableInfo.Column("recipientTimestamps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityReceipt.put("trackedFileName", new TableInfo.Column("trackedFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityReceipt.put("latestActivityTimestamp", new TableInfo.Column("latestActivityTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityReceipt.put("trackingInfoSynced", new TableInfo.Column("trackingInfoSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityReceipt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityReceipt = new HashSet<TableInfo.Index>(1);
        _indicesActivityReceipt.add(new TableInfo.Index("index_ActivityReceipt_latestActivityTimestamp", false, Arrays.asList("latestActivityTimestamp"), Arrays.asList("ASC")));
        final TableInfo _infoActivityReceipt = new TableInfo("ActivityReceipt", _columnsActivityReceipt, _foreignKeysActivityReceipt, _indicesActivityReceipt);
        final TableInfo _existingActivityReceipt = TableInfo.read(_db, "ActivityReceipt");
        if (! _infoActivityReceipt.equals(_existingActivityReceipt)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivityReceipt(to.go.ixvatra.poko.ActivityReceipt).\n"
              + " Expected:\n" + _infoActivityReceipt + "\n"
              + " Found:\n" + _existingActivityReceipt);
        }
        final HashMap<String, TableInfo.Column> _columnsLabel = new HashMap<String, TableInfo.Column>(4);
        _columnsLabel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabel = new TableInfo("Label", _columnsLabel, _foreignKeysLabel, _indicesLabel);
        final TableInfo _existingLabel = TableInfo.read(_db, "Label");
        if (! _infoLabel.equals(_existingLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "Label(to.go.draterel.poko.Label).\n"
              + " Expected:\n" + _infoLabel + "\n"
              + " Found:\n" + _existingLabel);
        }
        final HashMap<String, TableInfo.Column> _columnsLabelThreads = new HashMap<String, TableInfo.Column>(2);
        // threadId is put into the map first but has key position 2, because the key is declared
        // as (labelId, threadId). Only the positions are compared, not the order of entries in the
        // map.
        _columnsLabelThreads.put("threadId", new TableInfo.Column("threadId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelThreads.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelThreads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabelThreads = new HashSet<TableInfo.Index>(1);
        _indicesLabelThreads.add(new TableInfo.Index("index_LabelThreads_threadId", false, Arrays.asList("threadId"), Arrays.asList("ASC")));
        final TableInfo _infoLabelThreads = new TableInfo("LabelThreads", _columnsLabelThreads, _foreignKeysLabelThreads, _indicesLabelThreads);
        final TableInfo _existingLabelThreads = TableInfo.read(_db, "LabelThreads");
        if (! _infoLabelThreads.equals(_existingLabelThreads)) {
          return new RoomOpenHelper.ValidationResult(false, "LabelThreads(to.go.db.LabelThreads).\n"
              + " Expected:\n" + _infoLabelThreads + "\n"
              + " Found:\n" + _existingLabelThreads);
        }
        final HashMap<String, TableInfo.Column> _columnsLabelMessages = new HashMap<String, TableInfo.Column>(2);
        _columnsLabelMessages.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelMessages.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabelMessages = new HashSet<TableInfo.Index>(1);
        _indicesLabelMessages.add(new TableInfo.Index("index_LabelMessages_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final TableInfo _infoLabelMessages = new TableInfo("LabelMessages", _columnsLabelMessages, _foreignKeysLabelMessages, _indicesLabelMessages);
        final TableInfo _existingLabelMessages = TableInfo.read(_db, "LabelMessages");
        if (! _infoLabelMessages.equals(_existingLabelMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "LabelMessages(to.go.db.LabelMessages).\n"
              + " Expected:\n" + _infoLabelMessages + "\n"
              + " Found:\n" + _existingLabelMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsLabelCursor = new HashMap<String, TableInfo.Column>(3);
        _columnsLabelCursor.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelCursor.put("lastSyncCursor", new TableInfo.Column("lastSyncCursor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelCursor.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelCursor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabelCursor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabelCursor = new TableInfo("LabelCursor", _columnsLabelCursor, _foreignKeysLabelCursor, _indicesLabelCursor);
        final TableInfo _existingLabelCursor = TableInfo.read(_db, "LabelCursor");
        if (! _infoLabelCursor.equals(_existingLabelCursor)) {
          return new RoomOpenHelper.ValidationResult(false, "LabelCursor(to.go.db.LabelCursor).\n"
              + " Expected:\n" + _infoLabelCursor + "\n"
              + " Found:\n" + _existingLabelCursor);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadedFile = new HashMap<String, TableInfo.Column>(4);
        // mid and fileId form the key in that order. lastReadTime carries a separate index,
        // matching index_DownloadedFile_lastReadTime, which lets rows be ordered by last read time
        // without a full sort.
        _columnsDownloadedFile.put("mid", new TableInfo.Column("mid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFile.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFile.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedFile.put("lastReadTime", new TableInfo.Column("lastReadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedFile = new HashSet<TableInfo.Index>(1);
        _indicesDownloadedFile.add(new TableInfo.Index("index_DownloadedFile_lastReadTime", false, Arrays.asList("lastReadTime"), Arrays.asList("ASC")));
        final TableInfo _infoDownloadedFile = new TableInfo("DownloadedFile", _columnsDownloadedFile, _foreignKeysDownloadedFile, _indicesDownloadedFile);
        final TableInfo _existingDownloadedFile = TableInfo.read(_db, "DownloadedFile");
        if (! _infoDownloadedFile.equals(_existingDownloadedFile)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadedFile(to.go.ixvatra.poko.DownloadedFile).\n"
              + " Expected:\n" + _infoDownloadedFile + "\n"
              + " Found:\n" + _existingDownloadedFile);
        }
        final HashMap<String, TableInfo.Column> _columnsPinnedThread = new HashMap<String, TableInfo.Column>(3);
        _columnsPinnedThread.put("folderId", new TableInfo.Column("folderId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedThread.put("threadId", new TableInfo.Column("threadId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedThread.put("pinnedTimestamp", new TableInfo.Column("pinnedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPinnedThread = new HashSet<TableInfo.ForeignKey>(1);
        // Delete action CASCADE and update action NO ACTION, matching ON UPDATE NO ACTION ON
        // DELETE CASCADE in the CREATE statement. The arguments give the delete action first, the
        // reverse of the SQL text.
        _foreignKeysPinnedThread.add(new TableInfo.ForeignKey("Folder", "CASCADE", "NO ACTION", Arrays.asList("folderId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPinnedThread = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPinnedThread = new TableInfo("PinnedThread", _columnsPinnedThread, _foreignKeysPinnedThread, _indicesPinnedThread);
        final TableInfo _existingPinnedThread = TableInfo.read(_db, "PinnedThread");
        if (! _infoPinnedThread.equals(_existingPinnedThread)) {
          return new RoomOpenHelper.ValidationResult(false, "PinnedThread(to.go.db.PinnedThread).\n"
              + " Expected:\n" + _infoPinnedThread + "\n"
              + " Found:\n" + _existingPinnedThread);
        }
        final HashMap<String, TableInfo.Column> _columnsPinnedMessage = new HashMap<String, TableInfo.Column>(5);
        // folderId and messageId form the key, so a message can be pinned at most once per folder.
        // umid is NOT NULL here, though it is nullable in Message.
        _columnsPinnedMessage.put("folderId", new TableInfo.Column("folderId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedMessage.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedMessage.put("threadId", new TableInfo.Column("threadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedMessage.put("umid", new TableInfo.Column("umid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedMessage.put("pinnedTimestamp", new TableInfo.Column("pinnedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPinnedMessage = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPinnedMessage.add(new TableInfo.ForeignKey("Folder", "CASCADE", "NO ACTION", Arrays.asList("folderId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPinnedMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPinnedMessage = new TableInfo("PinnedMessage", _columnsPinnedMessage, _foreignKeysPinnedMessage, _indicesPinnedMessage);
        final TableInfo _existingPinnedMessage = TableInfo.read(_db, "PinnedMessage");
        if (! _infoPinnedMessage.equals(_existingPinnedMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "PinnedMessage(to.go.db.PinnedMessage).\n"
              + " Expected:\n" + _infoPinnedMessage + "\n"
              + " Found:\n" + _existingPinnedMessage);
        }
        // Reached only when every one of the eighteen tables matched its expected description.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ae94d823a15b7eb22e7343225f8e276c", "fb0698a9260b9ed09c03cc6360b0686c");
    // The helper configuration carries the app context, the file name from the builder and the
    // RoomOpenHelper as its callback, so the underlying helper calls back into the delegate when
    // it creates, upgrades or opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation behind the
    // helper can vary without changes to this class. The returned helper has not opened the file
    // yet; that happens on the first request for a database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteBuilder);
    return _helper;
  }

  /**
   * The tracker watches the eighteen tables named here and notifies observers when a write touches
   * one of them. A table left out of this list could not be observed; a new table must be added
   * here as well as to the create, drop and validate lists.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table is an FTS table with a content table behind it, and no views
    // are declared, so each tracked name stands only for itself.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Thread","FolderThreads","Folder","Message","SearchStoreEntry","IcsEvent","SearchSuggestion","LocalFile","ReadReceipt","Alias","ActivityReceipt","Label","LabelThreads","LabelMessages","LabelCursor","DownloadedFile","PinnedThread","PinnedMessage");
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs. The base class uses
   * this to match converter instances supplied through the builder to the DAOs that require them.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ThreadDao.class, ThreadDao_Impl.getRequiredConverters());
    // Keys are the interfaces the getters return, so FolderDataSource is paired with
    // FolderDao_Impl and SearchStore with SearchDao_Impl, the same pairings the lazy getters
    // construct.
    _typeConvertersMap.put(FolderDataSource.class, FolderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchStore.class, SearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelDao.class, LabelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IcsEventDao.class, IcsEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelThreadDao.class, LabelThreadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AliasDao.class, AliasDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityReceiptDao.class, ActivityReceiptDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PinnedDao.class, PinnedDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns a new, empty set, because no auto-migration here needs a spec class.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No auto-migrations are declared. An older file therefore reaches version 38 only through
   * Migration objects given to the builder, or through a destructive fallback that runs
   * dropAllTables and then createAllTables.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the DAO once it has been built, so
   * only the first callers take the lock. Every later getter follows the same steps.
   */
  @Override
  public ThreadDao getThreadDao() {
    if (_threadDao != null) {
      return _threadDao;
    } else {
      // The lock is this database object, shared by all ten getters. While one DAO is being built,
      // first calls to the other getters wait for it.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // unlocked read and taking the lock. Without this second check, two instances could be
        // created and one of them lost.
        if(_threadDao == null) {
          // The field is assigned only after the constructor returns, so a reader of the volatile
          // field never sees a partly built DAO.
          _threadDao = new ThreadDao_Impl(this);
        }
        // Returns the field from inside the lock: the instance this thread just built, or the one
        // another thread built first.
        return _threadDao;
      }
    }
  }

  /**
   * Declared to return FolderDataSource but builds a FolderDao_Impl, once, under the shared lock.
   */
  @Override
  public FolderDataSource getFolderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FolderDao_Impl(this);
        }
        return _folderDao;
      }
    }
  }

  /**
   * Message DAO, built on first call under the shared lock and reused after that.
   */
  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Returns the SearchStore interface backed by SearchDao_Impl, built once and kept in _searchDao.
   */
  @Override
  public SearchStore getSearchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }

  /**
   * Label DAO, created on first call with this database and cached in _labelDao.
   */
  @Override
  public LabelDao getLabelDao() {
    if (_labelDao != null) {
      return _labelDao;
    } else {
      synchronized(this) {
        if(_labelDao == null) {
          _labelDao = new LabelDao_Impl(this);
        }
        return _labelDao;
      }
    }
  }

  /**
   * IcsEvent DAO, lazily built once; concurrent first calls wait on the shared lock and all get
   * the same instance.
   */
  @Override
  public IcsEventDao getIcsEventDao() {
    if (_icsEventDao != null) {
      return _icsEventDao;
    } else {
      synchronized(this) {
        if(_icsEventDao == null) {
          _icsEventDao = new IcsEventDao_Impl(this);
        }
        return _icsEventDao;
      }
    }
  }

  /**
   * LabelThread DAO, built once on first use and then read from the volatile field without
   * locking.
   */
  @Override
  public LabelThreadDao getLabelThreadDao() {
    if (_labelThreadDao != null) {
      return _labelThreadDao;
    } else {
      synchronized(this) {
        if(_labelThreadDao == null) {
          _labelThreadDao = new LabelThreadDao_Impl(this);
        }
        return _labelThreadDao;
      }
    }
  }

  /**
   * Alias DAO, created lazily with the same double check as the getters above.
   */
  @Override
  public AliasDao getAliasDao() {
    if (_aliasDao != null) {
      return _aliasDao;
    } else {
      synchronized(this) {
        if(_aliasDao == null) {
          _aliasDao = new AliasDao_Impl(this);
        }
        return _aliasDao;
      }
    }
  }

  /**
   * ActivityReceipt DAO, built on first call under the lock on this database.
   */
  @Override
  public ActivityReceiptDao getActivityReceiptDao() {
    if (_activityReceiptDao != null) {
      return _activityReceiptDao;
    } else {
      synchronized(this) {
        if(_activityReceiptDao == null) {
          _activityReceiptDao = new ActivityReceiptDao_Impl(this);
        }
        return _activityReceiptDao;
      }
    }
  }

  /**
   * Pinned DAO, the last lazily built DAO, following the same double-checked steps as
   * getThreadDao.
   */
  @Override
  public PinnedDao getPinnedDao() {
    if (_pinnedDao != null) {
      return _pinnedDao;
    } else {
      synchronized(this) {
        if(_pinnedDao == null) {
          _pinnedDao = new PinnedDao_Impl(this);
        }
        return _pinnedDao;
      }
    }
  }
}
