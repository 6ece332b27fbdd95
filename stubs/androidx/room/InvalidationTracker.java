// Stand-in for androidx.room.InvalidationTracker (room-runtime, AAR only): tells observers which of
// their tables changed. As in Room, temporary triggers on each table mark it in a temporary log table,
// and after each outermost transaction the log is read, cleared, and the observers of the marked tables
// are called (on the query executor).
package androidx.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class InvalidationTracker {
    private static final String LOG_TABLE = "room_table_modification_log";
    private static final String[] TRIGGERS = {"UPDATE", "DELETE", "INSERT"};

    private final RoomDatabase database;
    private final String[] tableNames;
    /** Lower-cased table name to its id in the log table. */
    private final Map<String, Integer> tableIds = new HashMap<>();
    private final Map<String, Set<String>> viewTables = new HashMap<>();
    private final List<ObserverWrapper> observers = new CopyOnWriteArrayList<>();
    private final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    private volatile boolean initialized;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
            Map<String, Set<String>> viewTables, String... tableNames) {
        this.database = database;
        this.tableNames = new String[tableNames.length];
        for (int id = 0; id < tableNames.length; id++) {
            String name = tableNames[id].toLowerCase(Locale.US);
            tableIds.put(name, id);
            String shadowed = shadowTablesMap.get(tableNames[id]);
            this.tableNames[id] = shadowed != null ? shadowed : tableNames[id];
        }
        for (Map.Entry<String, Set<String>> view : viewTables.entrySet()) {
            Set<String> tables = new HashSet<>();
            for (String table : view.getValue()) {
                tables.add(table.toLowerCase(Locale.US));
            }
            this.viewTables.put(view.getKey().toLowerCase(Locale.US), tables);
        }
    }

    List<String> getTableNames() {
        return Arrays.asList(tableNames);
    }

    /** Makes the log table and the triggers of every table on the connection that was just opened. */
    void internalInit(SupportSQLiteDatabase db) {
        synchronized (this) {
            db.execSQL("PRAGMA temp_store = MEMORY;");
            db.execSQL("PRAGMA recursive_triggers='ON';");
            db.execSQL("CREATE TEMP TABLE IF NOT EXISTS " + LOG_TABLE
                    + " (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            // Triggers for every known table are made here as soon as the connection opens,
            // whether or not any observer watches that table; Room instead creates and drops a
            // table's triggers as observers of it are added and removed.
            for (int id = 0; id < tableNames.length; id++) {
                db.execSQL("INSERT OR IGNORE INTO " + LOG_TABLE + " VALUES(?, 0)", new Object[]{id});
                for (String trigger : TRIGGERS) {
                    db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_"
                            + tableNames[id] + "_" + trigger + "` AFTER " + trigger + " ON `" + tableNames[id]
                            + "` BEGIN UPDATE " + LOG_TABLE + " SET invalidated = 1 WHERE table_id = " + id
                            + " AND invalidated = 0; END");
                }
            }
            initialized = true;
        }
    }

    public void addObserver(Observer observer) {
        Set<String> resolved = resolveViews(observer.tables);
        for (String table : resolved) {
            if (!tableIds.containsKey(table)) {
                throw new IllegalArgumentException("There is no table with name " + table);
            }
        }
        // Adding the same observer twice stores a second wrapper here, so that observer is then
        // called twice for each change; Room keeps one entry per observer and ignores the repeat.
        observers.add(new ObserverWrapper(observer, resolved));
    }

    public void removeObserver(Observer observer) {
        for (ObserverWrapper wrapper : observers) {
            if (wrapper.observer == observer) {
                observers.remove(wrapper);
            }
        }
    }

    private Set<String> resolveViews(String[] names) {
        Set<String> tables = new LinkedHashSet<>();
        for (String name : names) {
            String lower = name.toLowerCase(Locale.US);
            Set<String> underlying = viewTables.get(lower);
            if (underlying != null) {
                tables.addAll(underlying);
            } else {
                tables.add(lower);
            }
        }
        return tables;
    }

    /** Reads the log on the query executor and calls the observers of the changed tables. */
    public void refreshVersionsAsync() {
        if (!initialized || !pendingRefresh.compareAndSet(false, true)) {
            return;
        }
        database.getQueryExecutor().execute(this::refresh);
    }

    private void refresh() {
        pendingRefresh.set(false);
        if (!database.isOpen()) {
            return;
        }
        Set<Integer> invalidated = new HashSet<>();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        if (db.inTransaction()) {
            return;
        }
        db.beginTransaction();
        try {
            try (Cursor cursor = db.query("SELECT table_id FROM " + LOG_TABLE + " WHERE invalidated = ?",
                    new Object[]{1})) {
                while (cursor.moveToNext()) {
                    invalidated.add(cursor.getInt(0));
                }
            }
            if (!invalidated.isEmpty()) {
                db.execSQL("UPDATE " + LOG_TABLE + " SET invalidated = 0 WHERE invalidated = ?", new Object[]{1});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (!invalidated.isEmpty()) {
            for (ObserverWrapper wrapper : observers) {
                wrapper.notifyByTableIds(invalidated);
            }
        }
    }

    /** Calls the observers of these tables at once, whatever the log says. */
    public void notifyObserversByTableNames(String... tables) {
        Set<String> names = resolveViews(tables);
        for (ObserverWrapper wrapper : observers) {
            wrapper.notifyByTableNames(names);
        }
    }

    private final class ObserverWrapper {
        final Observer observer;
        final Set<String> tables;
        final Map<Integer, String> ids = new HashMap<>();

        ObserverWrapper(Observer observer, Set<String> tables) {
            this.observer = observer;
            this.tables = tables;
            for (String table : tables) {
                ids.put(tableIds.get(table), table);
            }
        }

        void notifyByTableIds(Set<Integer> invalidated) {
            Set<String> changed = new HashSet<>();
            for (Integer id : invalidated) {
                String table = ids.get(id);
                if (table != null) {
                    changed.add(tableNames[id]);
                }
            }
            if (!changed.isEmpty()) {
                observer.onInvalidated(Collections.unmodifiableSet(changed));
            }
        }

        void notifyByTableNames(Set<String> names) {
            Set<String> changed = new HashSet<>();
            for (String name : names) {
                if (tables.contains(name)) {
                    changed.add(name);
                }
            }
            if (!changed.isEmpty()) {
                observer.onInvalidated(Collections.unmodifiableSet(changed));
            }
        }
    }

    /** Watches a set of tables (or views, which stand for their tables). */
    public abstract static class Observer {
        final String[] tables;

        protected Observer(String firstTable, String... rest) {
            List<String> all = new ArrayList<>();
            all.add(firstTable);
            all.addAll(Arrays.asList(rest));
            this.tables = all.toArray(new String[0]);
        }

        public Observer(String[] tables) {
            this.tables = Arrays.copyOf(tables, tables.length);
        }

        public abstract void onInvalidated(Set<String> tables);
    }
}
