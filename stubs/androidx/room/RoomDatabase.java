// Stand-in for androidx.room.RoomDatabase (room-runtime, AAR only): the base of the generated databases.
// It opens the database through the generated open helper, runs transactions, queries and compiled
// statements on it, and owns the InvalidationTracker that tells observers which tables changed.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RoomDatabase {
    /** Set by the generated open callback when the database opens. */
    protected volatile SupportSQLiteDatabase mDatabase;
    protected List<Callback> mCallbacks;

    private SupportSQLiteOpenHelper openHelper;
    private Executor queryExecutor;
    private Executor transactionExecutor;
    private boolean allowMainThreadQueries;
    private final InvalidationTracker invalidationTracker;

    public RoomDatabase() {
        invalidationTracker = createInvalidationTracker();
    }

    /** Called once by Builder.build() with what the builder collected. */
    public void init(DatabaseConfiguration configuration) {
        List<Migration> autoMigrations = getAutoMigrations(new HashMap<>());
        configuration.migrationContainer.addMigrations(autoMigrations.toArray(new Migration[0]));
        openHelper = createOpenHelper(configuration);
        mCallbacks = configuration.callbacks;
        queryExecutor = configuration.queryExecutor;
        transactionExecutor = configuration.transactionExecutor;
        allowMainThreadQueries = configuration.allowMainThreadQueries;
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    protected abstract InvalidationTracker createInvalidationTracker();

    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.emptyMap();
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return Collections.emptySet();
    }

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Collections.emptyList();
    }

    /** Deletes every row of every table the tracker knows, in one transaction, foreign keys deferred. */
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String table : invalidationTracker.getTableNames()) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Room's generated clearAllTables also runs a full WAL checkpoint and, when outside a
        // transaction, a VACUUM afterwards; this stub does neither.
        invalidationTracker.refreshVersionsAsync();
    }

    public boolean isOpen() {
        SupportSQLiteDatabase db = mDatabase;
        return db != null && db.isOpen();
    }

    public void close() {
        if (isOpen()) {
            openHelper.close();
        }
    }

    public void assertNotMainThread() {
        if (allowMainThreadQueries) {
            return;
        }
        if (Looper.getMainLooper() != null && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since"
                    + " it may potentially lock the UI for a long period of time.");
        }
    }

    /** Room checks here that a blocking call doesn't meet a suspending transaction on another thread. */
    public void assertNotSuspendingTransaction() {
    }

    public Cursor query(String query, Object[] args) {
        return query(new SimpleSQLiteQuery(query, args));
    }

    public Cursor query(SupportSQLiteQuery query) {
        return query(query, null);
    }

    public Cursor query(SupportSQLiteQuery query, CancellationSignal signal) {
        assertNotMainThread();
        assertNotSuspendingTransaction();
        return openHelper.getWritableDatabase().query(query, signal);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        assertNotMainThread();
        assertNotSuspendingTransaction();
        return openHelper.getWritableDatabase().compileStatement(sql);
    }

    public void beginTransaction() {
        assertNotMainThread();
        // Room first brings the tracker's triggers in line with the observed tables before it
        // begins; this stub skips that step because the tracker made every trigger when the
        // connection opened.
        openHelper.getWritableDatabase().beginTransaction();
    }

    /** Observers hear of the changes once the outermost transaction ends. */
    public void endTransaction() {
        openHelper.getWritableDatabase().endTransaction();
        if (!inTransaction()) {
            invalidationTracker.refreshVersionsAsync();
        }
    }

    public void setTransactionSuccessful() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public boolean inTransaction() {
        return openHelper.getWritableDatabase().inTransaction();
    }

    public void runInTransaction(Runnable body) {
        beginTransaction();
        try {
            body.run();
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public <V> V runInTransaction(Callable<V> body) {
        beginTransaction();
        try {
            V result = body.call();
            setTransactionSuccessful();
            return result;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Exception in transaction", e);
        } finally {
            endTransaction();
        }
    }

    public Executor getQueryExecutor() {
        return queryExecutor;
    }

    /** One thread per database, so that a suspending transaction keeps its connection's thread. */
    public Executor getTransactionExecutor() {
        return transactionExecutor;
    }

    public InvalidationTracker getInvalidationTracker() {
        return invalidationTracker;
    }

    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        invalidationTracker.internalInit(db);
    }

    /** Told of the database's creation, each opening and a destructive rebuild. */
    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }

        public void onDestructiveMigration(SupportSQLiteDatabase db) {
        }
    }

    /** The migrations by start version, and the path of steps between two versions. */
    public static class MigrationContainer {
        private final Map<Integer, TreeMap<Integer, Migration>> migrations = new HashMap<>();

        public void addMigrations(Migration... added) {
            for (Migration migration : added) {
                migrations.computeIfAbsent(migration.startVersion, k -> new TreeMap<>())
                        .put(migration.endVersion, migration);
            }
        }

        public Map<Integer, Map<Integer, Migration>> getMigrations() {
            return Collections.unmodifiableMap(migrations);
        }

        /**
         * The steps from start to end, each time taking the step that goes furthest without passing
         * end; null when there is no such path.
         */
        public List<Migration> findMigrationPath(int start, int end) {
            List<Migration> result = new ArrayList<>();
            if (start == end) {
                return result;
            }
            boolean upgrade = end > start;
            int current = start;
            while (upgrade ? current < end : current > end) {
                TreeMap<Integer, Migration> targets = migrations.get(current);
                if (targets == null) {
                    return null;
                }
                Integer next = null;
                for (Integer target : upgrade ? targets.descendingKeySet() : targets.navigableKeySet()) {
                    boolean fits = upgrade ? target <= end && target > current : target >= end && target < current;
                    if (fits) {
                        next = target;
                        break;
                    }
                }
                if (next == null) {
                    return null;
                }
                result.add(targets.get(next));
                current = next;
            }
            return result;
        }
    }

    /** Collects how the database is to be made, then makes the generated implementation and opens it lazily. */
    public static class Builder<T extends RoomDatabase> {
        private final Class<T> klass;
        private final String name;
        private final Context context;
        private final List<Callback> callbacks = new ArrayList<>();
        private final MigrationContainer migrationContainer = new MigrationContainer();
        private final Set<Integer> migrationStartAndEndVersions = new HashSet<>();
        private SupportSQLiteOpenHelper.Factory factory;
        private Executor queryExecutor;
        private boolean allowMainThreadQueries;
        private boolean requireMigration = true;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public Builder<T> addMigrations(Migration... migrations) {
            for (Migration migration : migrations) {
                migrationStartAndEndVersions.add(migration.startVersion);
                migrationStartAndEndVersions.add(migration.endVersion);
            }
            migrationContainer.addMigrations(migrations);
            return this;
        }

        public Builder<T> addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder<T> allowMainThreadQueries() {
            allowMainThreadQueries = true;
            return this;
        }

        /** With no migration path between two versions, the tables are dropped and made anew. */
        public Builder<T> fallbackToDestructiveMigration() {
            requireMigration = false;
            return this;
        }

        public Builder<T> openHelperFactory(SupportSQLiteOpenHelper.Factory factory) {
            this.factory = factory;
            return this;
        }

        public Builder<T> setQueryExecutor(Executor executor) {
            this.queryExecutor = executor;
            return this;
        }

        public T build() {
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            Executor queries = queryExecutor != null ? queryExecutor : DefaultExecutors.IO;
            // Room runs transactions one at a time on the query executor's threads; this stub
            // gives each built database its own single daemon thread instead.
            ExecutorService transactions = Executors.newSingleThreadExecutor(
                    DefaultExecutors.daemonThreads("room-transaction-" + klass.getSimpleName()));
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, name,
                    factory != null ? factory : new FrameworkSQLiteOpenHelperFactory(), migrationContainer,
                    callbacks, allowMainThreadQueries, queries, transactions, requireMigration);
            T db = Room.getGeneratedImplementation(klass, Room.CURSOR_CONV_SUFFIX);
            db.init(configuration);
            return db;
        }
    }

    /** The shared pool of query threads that Room's builder uses when it is given none. */
    static final class DefaultExecutors {
        static final Executor IO = Executors.newFixedThreadPool(4, daemonThreads("room-query"));

        static java.util.concurrent.ThreadFactory daemonThreads(String prefix) {
            AtomicInteger count = new AtomicInteger();
            return runnable -> {
                Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            };
        }

        private DefaultExecutors() {
        }
    }
}
