/*
 * Backs a Room database holding the two tables Bundle and Order by supplying the open helper,
 * invalidation tracker, DAO and migration metadata that RoomDatabase asks for. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates or drops the tables, forwards create, open and
 * destructive-migration events to the registered callbacks, and checks the schema on disk against
 * the expected columns. The configured SQLite open-helper factory then builds the real helper
 * around that delegate. The DAO is created lazily and shared, and the invalidation tracker watches
 * the same two tables.
 */
package to.go.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BundleDao;
import unnamed.BundleDaoImpl;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public final class CustomerDatabase_Impl extends CustomerDatabase {
    /**
     * Holds the cached DAO. It is volatile so that the unlocked read in getCustomerDao sees an
     * instance another thread published inside the lock.
     */
    public volatile BundleDao dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 1 given to the Delegate is the schema version. The first string passed after the
        // delegate is the hash that createAllTables writes into room_master_table, and it is
        // checked against the stored hash when an existing file is opened.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase SqlDatabase) {
                // IF NOT EXISTS makes this harmless on a file that already has the tables, and
                // their rows stay untouched. Every column is NOT NULL, with a single-column
                // primary key.
                SqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Bundle` (`id` INTEGER NOT NULL, `domainName` TEXT NOT NULL, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Order is an SQL keyword, so the backquotes are needed for this statement to
                // parse.
                SqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Order` (`orderId` INTEGER NOT NULL, `bundleId` INTEGER NOT NULL, `type` TEXT NOT NULL, `planId` INTEGER NOT NULL, `planType` TEXT NOT NULL, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
                SqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps one row here, overwriting the stored hash instead of
                // failing on the existing primary key.
                SqlDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '41a04594a265eb0d224762f09487cd67')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase SqlDatabase) {
                // The tables are dropped without copying any rows. Each registered callback is
                // then told through onDestructiveMigration.
                SqlDatabase.execSQL("DROP TABLE IF EXISTS `Bundle`");
                SqlDatabase.execSQL("DROP TABLE IF EXISTS `Order`");
                // mCallbacks is null when no callbacks were registered, so every loop over it is
                // guarded. The size is read once before the loop starts.
                if (CustomerDatabase_Impl.this.mCallbacks != null) {
                    int size = CustomerDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        CustomerDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(SqlDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase SqlDatabase) {
                if (CustomerDatabase_Impl.this.mCallbacks != null) {
                    int size = CustomerDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        CustomerDatabase_Impl.this.mCallbacks.get(i).onCreate(SqlDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase SqlDatabase) {
                // The handle is stored before the invalidation tracker is initialised and before
                // the user callbacks run. The tracker and the callbacks therefore act on the
                // database that has just been opened.
                CustomerDatabase_Impl.this.mDatabase = SqlDatabase;
                CustomerDatabase_Impl.this.internalInitInvalidationTracker(SqlDatabase);
                if (CustomerDatabase_Impl.this.mCallbacks != null) {
                    int size = CustomerDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        CustomerDatabase_Impl.this.mCallbacks.get(i).onOpen(SqlDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase SqlDatabase) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase SqlDatabase) {
                // Removes any full-text-search sync triggers left behind after a migration.
                DBUtil.dropFtsSyncTriggers(SqlDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase SqlDatabase) {
                // Builds the expected description of Bundle and compares it with what
                // TableInfo.read finds in the file. Any difference in column name, type,
                // nullability or primary-key position fails validation, and the message shows both
                // sides.
                HashMap<String, TableInfo.Column> columnsBundle = new HashMap<>(4);
                // The arguments are name, SQL type, not-null flag, primary-key position and
                // default value. A position of 1 marks the first key column, and 0 means the
                // column is not part of the key.
                columnsBundle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columnsBundle.put("domainName", new TableInfo.Column("domainName", "TEXT", true, 0, null, 1));
                columnsBundle.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                columnsBundle.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysBundle = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesBundle = new HashSet<>(0);
                TableInfo infoBundle = new TableInfo("Bundle", columnsBundle, foreignKeysBundle, indicesBundle);
                TableInfo existingBundle = TableInfo.read(SqlDatabase, "Bundle");
                // Validation returns at the first mismatching table, so Order is checked only once
                // Bundle matches.
                if (!infoBundle.equals(existingBundle)) {
                    return new RoomOpenHelper.ValidationResult(false, "Bundle(to.go.bundle.poko.Bundle).\n Expected:\n" + infoBundle + "\n Found:\n" + existingBundle);
                }
                HashMap<String, TableInfo.Column> columnsOrder = new HashMap<>(7);
                columnsOrder.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 1, null, 1));
                columnsOrder.put("bundleId", new TableInfo.Column("bundleId", "INTEGER", true, 0, null, 1));
                columnsOrder.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                columnsOrder.put("planId", new TableInfo.Column("planId", "INTEGER", true, 0, null, 1));
                columnsOrder.put("planType", new TableInfo.Column("planType", "TEXT", true, 0, null, 1));
                columnsOrder.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                columnsOrder.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysOrder = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesOrder = new HashSet<>(0);
                TableInfo infoOrder = new TableInfo("Order", columnsOrder, foreignKeysOrder, indicesOrder);
                TableInfo existingOrder = TableInfo.read(SqlDatabase, "Order");
                if (!infoOrder.equals(existingOrder)) {
                    return new RoomOpenHelper.ValidationResult(false, "Order(to.go.bundle.poko.Order).\n Expected:\n" + infoOrder + "\n Found:\n" + existingOrder);
                }
                // Reached only when both tables match exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "41a04594a265eb0d224762f09487cd67", "3af349036d39cc512ae8fab887cb0be3");
        // The RoomOpenHelper is installed as the callback, so the helper the factory builds calls
        // back into the delegate above. The context and file name come from the same configuration
        // Room passed in.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Bundle and Order are the observed tables. With no shadow or view mappings, a write to
        // either table notifies only the observers of that table.
        return new androidx.room.InvalidationTracker(this, shadowTables, viewTables, "Bundle", "Order");
    }

    @Override
    public BundleDao getCustomerDao() {
        BundleDao bundleDao;
        // Uses double-checked locking. Once the DAO is set, the fast path returns without taking
        // the lock. Inside the lock the null test is repeated, so two racing threads create only
        // one BundleDaoImpl.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new BundleDaoImpl(this);
            }
            bundleDao = this.dao;
        }
        return bundleDao;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, so the spec map is ignored and an empty list is
        // returned.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the DAO class to the converter classes that BundleDaoImpl reports it needs.
        HashMap hashMap = new HashMap<>();
        hashMap.put(BundleDao.class, BundleDaoImpl.getRequiredConverters());
        return hashMap;
    }
}
