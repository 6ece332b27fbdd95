/*
 * Room database implementation holding a single Contact table at schema version 4.
 * createOpenHelper builds a RoomOpenHelper whose callback creates, drops, opens and validates that
 * table, then passes the result to the helper factory from the DatabaseConfiguration. The
 * invalidation tracker watches only Contact. getContactsDao lazily builds one ContactDaoImpl per
 * database instance and shares it among callers. No automatic migrations or migration specs are
 * declared.
 */
package to.go.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import unnamed.ContactDaoImpl;
import unnamed.ContactDao;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

@SuppressWarnings("unchecked")
public final class ContactsDatabase_Impl extends ContactsDatabase {
  /**
   * Cached DAO; volatile so a thread reading it without the lock sees a fully built ContactDaoImpl
   * once another thread has published it.
   */
  public volatile ContactDao contactDao;

  @Override
  public androidx.room.InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are registered, so only the Contact table is tracked for
    // change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "Contact");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 4 is the schema version; the two strings passed at the end are identity hashes that
    // RoomOpenHelper compares with the one stored in room_master_table to detect a changed schema.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Ten columns with id as primary key; email, name, firstName and lastName may hold null,
        // while every other column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER NOT NULL, `email` TEXT, `name` TEXT, `firstName` TEXT, `lastName` TEXT, `mailScore` INTEGER NOT NULL, `calendarScore` INTEGER NOT NULL, `state` INTEGER NOT NULL, `emailList` TEXT NOT NULL, `source` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Contact_email` ON `Contact` (`email`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Contact_name` ON `Contact` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Contact_firstName` ON `Contact` (`firstName`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Contact_lastName` ON `Contact` (`lastName`)");
        // room_master_table keeps the identity hash checked on later opens; the fixed id with
        // INSERT OR REPLACE leaves one row even if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81d7400a493b516cb0ec0ab6484fa31d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only Contact is dropped; each registered callback is then told of the destructive
        // migration, in list order.
        _db.execSQL("DROP TABLE IF EXISTS `Contact`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the invalidation tracker initialised before the onOpen
        // callbacks run, so work they start sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before migrations run, any FTS sync triggers are dropped through DBUtil; onPostMigrate
        // above does nothing here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema, which must match createAllTables: each Column gives name, type
        // affinity, not-null flag and primary-key position, so id is key position 1 and the
        // nullable text columns carry false.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(10);
        _columnsContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsContact.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsContact.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsContact.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsContact.put("mailScore", new TableInfo.Column("mailScore", "INTEGER", true, 0, null, 1));
        _columnsContact.put("calendarScore", new TableInfo.Column("calendarScore", "INTEGER", true, 0, null, 1));
        _columnsContact.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsContact.put("emailList", new TableInfo.Column("emailList", "TEXT", true, 0, null, 1));
        _columnsContact.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        // The four indexes are non-unique and ascending on one column each, mirroring the CREATE
        // INDEX statements.
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(4);
        _indicesContact.add(new TableInfo.Index("index_Contact_email", false, Arrays.asList("email"), Arrays.asList("ASC")));
        _indicesContact.add(new TableInfo.Index("index_Contact_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesContact.add(new TableInfo.Index("index_Contact_firstName", false, Arrays.asList("firstName"), Arrays.asList("ASC")));
        _indicesContact.add(new TableInfo.Index("index_Contact_lastName", false, Arrays.asList("lastName"), Arrays.asList("ASC")));
        final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
        // TableInfo.read inspects the live table; any difference in columns, keys or indexes
        // returns false with expected and found dumps, and the open then fails.
        final TableInfo _existingContact = TableInfo.read(_db, "Contact");
        if (! _infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "Contact(to.go.cydanix.poko.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "81d7400a493b516cb0ec0ab6484fa31d", "4210fd6229f7453d80a9a773b7ad71d2");
    // The RoomOpenHelper becomes the SQLite callback, so the hooks above run when the factory-made
    // helper opens the named database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>,
      AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so the spec map is ignored and an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _coreImplementation = new HashMap<Class<?>, List<Class<?>>>();
    _coreImplementation.put(ContactDao.class, ContactDaoImpl.getDependencies());
    return _coreImplementation;
  }

  @Override
  public ContactDao getContactsDao() {
    // Fast path: once the DAO exists it is returned without taking the lock.
    if (this.contactDao != null) {
      return this.contactDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing past the first check still create
        // only one ContactDaoImpl.
        if(this.contactDao == null) {
          this.contactDao = new ContactDaoImpl(this);
        }
        return this.contactDao;
      }
    }
  }
}
