/*
 * Implements LabelDao on a Room database. It reads and writes the Label and LabelCursor tables and
 * reads LabelMessages. The constructor builds the insert, upsert and delete statements once, and
 * the methods acquire pooled statements and queries and release them after use. Suspending methods
 * run a Callable through CoroutinesRoom.execute. Observing methods return a Flow or an Observable
 * that reruns its query when a watched table changes. Blocking methods assert they are not inside
 * a suspending transaction before they touch the database. Writes sit between beginTransaction and
 * endTransaction, so a statement that throws ends its transaction without it being marked
 * successful.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import to.go.db.converters.MessageConverters;

public final class LabelDao_Impl extends LabelDao {
    /**
     * Every query, transaction and statement in this class runs against this one database.
     */
    public final RoomDatabase database;
    /**
     * Uses INSERT OR REPLACE, so a label whose id already exists replaces the stored row instead
     * of failing; insertLabel and insertLabels therefore act as overwrites.
     */
    public final EntityInsertionAdapter<Label> insertionAdapterOfLabel;
    /**
     * Acquired and released around each use in deleteAllLabels, like the two statements below it
     * in deleteLabel and deleteAllLabelCursors.
     */
    public final SharedSQLiteStatement deleteAllLabelsStatement;
    public final SharedSQLiteStatement deleteLabelByIdStatement;
    public final SharedSQLiteStatement deleteAllLabelCursorsStatement;
    /**
     * Pairs a plain INSERT with an UPDATE keyed on labelId. Room's upsertion adapter tries the
     * insert and runs the update when the insert fails on a unique constraint.
     */
    public final EntityUpsertionAdapter<LabelCursor> upsertionAdapterOfLabelCursor;

    public LabelDao_Impl(RoomDatabase database) {
        this.database = database;
        insertionAdapterOfLabel = new EntityInsertionAdapter<Label>(database) {
            @Override
            public String createQuery() {
                // Placeholders are bound by position in bind: id, name, state, then color.
                return "INSERT OR REPLACE INTO `Label` (`id`,`name`,`state`,`color`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Label label) {
                statement.bindLong(1, label.getId());
                // A null name is stored as NULL, and getLabel and observeLabels read NULL back as
                // a null name.
                if (label.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, label.getName());
                }
                statement.bindLong(3, label.getState());
                // A null color and a color holding a null value both store NULL. getLabel reads
                // either back as a LabelProps wrapping null, never as a null color.
                LabelProps color = label.getProps();
                if (color != null) {
                    if (color.getColor() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, color.getColor());
                    }
                } else {
                    statement.bindNull(4);
                }
            }
        };
        deleteAllLabelsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Label";
            }
        };
        deleteLabelByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Label WHERE id = ?";
            }
        };
        deleteAllLabelCursorsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM LabelCursor";
            }
        };
        // The insert half has no OR REPLACE, so a conflicting row raises a constraint error, and
        // that error is what sends the upsert to the update half.
        upsertionAdapterOfLabelCursor = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<LabelCursor>(database) {
            @Override
            public String createQuery() {
                return "INSERT INTO `LabelCursor` (`labelId`,`lastSyncCursor`,`syncState`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LabelCursor labelCursor) {
                statement.bindLong(1, labelCursor.getLabelId());
                // A null lastSyncCursor is stored as NULL, so hasLabelsSince can match that row
                // only through syncState, never through the time comparison.
                if (labelCursor.getLastSyncCursor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, labelCursor.getLastSyncCursor());
                }
                MessageConverters converters = MessageConverters.INSTANCE;
                // The SyncState is stored as the Integer that MessageConverters returns for it; a
                // null result is stored as NULL.
                Integer syncState = MessageConverters.fromLabelSyncState(labelCursor.getSyncState());
                if (syncState == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, syncState.intValue());
                }
            }
        }, new EntityDeletionOrUpdateAdapter<LabelCursor>(database) {
            @Override
            public String createQuery() {
                // labelId is bound twice, as the new value and as the WHERE key. Both come from
                // the same object, so an update never moves a row to another labelId.
                return "UPDATE `LabelCursor` SET `labelId` = ?,`lastSyncCursor` = ?,`syncState` = ? WHERE `labelId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LabelCursor labelCursor) {
                statement.bindLong(1, labelCursor.getLabelId());
                if (labelCursor.getLastSyncCursor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, labelCursor.getLastSyncCursor());
                }
                MessageConverters converters = MessageConverters.INSTANCE;
                Integer syncState = MessageConverters.fromLabelSyncState(labelCursor.getSyncState());
                if (syncState == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, syncState.intValue());
                }
                // This fourth binding feeds the WHERE clause; it repeats the first binding so the
                // update targets the row it rewrites.
                statement.bindLong(4, labelCursor.getLabelId());
            }
        });
    }

    // Accessors used by the anonymous callables below.
    public static RoomDatabase getDatabase(LabelDao_Impl dao) {
        return dao.database;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfLabel(LabelDao_Impl dao) {
        return dao.insertionAdapterOfLabel;
    }

    public static SharedSQLiteStatement getDeleteLabelByIdStatement(LabelDao_Impl dao) {
        return dao.deleteLabelByIdStatement;
    }

    public static EntityUpsertionAdapter getUpsertionAdapterOfLabelCursor(LabelDao_Impl dao) {
        return dao.upsertionAdapterOfLabelCursor;
    }

    /**
     * No type converters are registered for this DAO; the empty list is immutable.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteLabel(int labelId, Continuation<? super Integer> continuation) {
        // Runs as a write (true) on Room's coroutine executor and resumes the continuation with
        // the number of rows removed, 0 when no label has that id.
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // The statement is acquired before the transaction begins and released in finally
                // after endTransaction, so it goes back to the pool even when the delete throws.
                SupportSQLiteStatement statement = LabelDao_Impl.getDeleteLabelByIdStatement(LabelDao_Impl.this).acquire();
                statement.bindLong(1, labelId);
                LabelDao_Impl.getDatabase(LabelDao_Impl.this).beginTransaction();
                Integer result;
                try {
                    result = statement.executeUpdateDelete();
                    LabelDao_Impl.getDatabase(LabelDao_Impl.this).setTransactionSuccessful();
                } finally {
                    LabelDao_Impl.getDatabase(LabelDao_Impl.this).endTransaction();
                    LabelDao_Impl.getDeleteLabelByIdStatement(LabelDao_Impl.this).release(statement);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object getLabelCursor(int labelId, Continuation<? super LabelCursor> continuation) {
        // Acquired once per call and released in the finally inside call, so the query outlives
        // this method until the callable has run.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LabelCursor WHERE labelId = ?", 1);
        query.bindLong(1, labelId);
        // The signal lets a cancelled coroutine cancel the running SQLite query.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<LabelCursor>() {
            @Override
            public LabelCursor call() {
                LabelCursor labelCursor = null;
                Cursor cursor = DBUtil.query(LabelDao_Impl.getDatabase(LabelDao_Impl.this), query, false, null);
                try {
                    int labelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "labelId");
                    int lastSyncCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSyncCursor");
                    int syncStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                    // Only the first row is read; when no row matches labelId, the continuation
                    // receives null.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(labelIdIndex);
                        Long lastSyncCursor = cursor.isNull(lastSyncCursorIndex) ? null : Long.valueOf(cursor.getLong(lastSyncCursorIndex));
                        SyncState syncState = MessageConverters.toLabelSyncState(cursor.isNull(syncStateIndex) ? null : Integer.valueOf(cursor.getInt(syncStateIndex)));
                        // A SyncState that converts to null fails the read with
                        // IllegalStateException, so a LabelCursor is never built without a state.
                        if (syncState == null) {
                            throw new IllegalStateException("Expected non-null unnamed.SyncState, but it was null.");
                        }
                        labelCursor = new LabelCursor(id, lastSyncCursor, syncState);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return labelCursor;
            }
        }, continuation);
    }

    @Override
    public Label getLabel(int labelId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Label WHERE id = ?", 1);
        query.bindLong(1, labelId);
        // Room's check throws if this blocking read runs inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        Label label = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            // Returns null when no label has that id.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int state = cursor.getInt(stateIndex);
                String colorValue = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                LabelProps color = new LabelProps(colorValue);
                label = new Label(id, name, state, color);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return label;
    }

    @Override
    public Flow<List<Label>> observeLabels() {
        // Acquired once for the whole life of the Flow and released only in finalize, because call
        // runs this same query again on each change.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Label", 0);
        // Watches only the Label table. Each commit that touches it reruns call and emits a fresh
        // list; an empty table emits an empty list.
        return CoroutinesRoom.createFlow(database, false, new String[]{"Label"}, new Callable<List<Label>>() {
            @Override
            public List<Label> call() {
                Cursor cursor = DBUtil.query(LabelDao_Impl.getDatabase(LabelDao_Impl.this), query, false, null);
                List<Label> labels;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    // Presized to the row count, with rows added in cursor order.
                    labels = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        int state = cursor.getInt(stateIndex);
                        String colorValue = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        // As in getLabel, a NULL color still yields a LabelProps.
                        LabelProps color = new LabelProps(colorValue);
                        labels.add(new Label(id, name, state, color));
                    }
                } finally {
                    cursor.close();
                }
                return labels;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object insertLabels(List<Label> labels, Continuation<? super List<Long>> continuation) {
        // The whole batch runs in one transaction, so an exception on any label leaves none of the
        // batch committed.
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                LabelDao_Impl.getDatabase(LabelDao_Impl.this).beginTransaction();
                List ids;
                try {
                    // Returns one id per element, in the same order as labels.
                    ids = LabelDao_Impl.getInsertionAdapterOfLabel(LabelDao_Impl.this).insertAndReturnIdsList(labels);
                    LabelDao_Impl.getDatabase(LabelDao_Impl.this).setTransactionSuccessful();
                } finally {
                    LabelDao_Impl.getDatabase(LabelDao_Impl.this).endTransaction();
                }
                return ids;
            }
        }, continuation);
    }

    @Override
    public Object insertLabel(Label label, Continuation<? super Long> continuation) {
        // Single-row form of insertLabels; the continuation receives the id returned for the
        // written row.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                LabelDao_Impl.getDatabase(LabelDao_Impl.this).beginTransaction();
                try {
                    long id = LabelDao_Impl.getInsertionAdapterOfLabel(LabelDao_Impl.this).insertAndReturnId(label);
                    LabelDao_Impl.getDatabase(LabelDao_Impl.this).setTransactionSuccessful();
                    return id;
                } finally {
                    LabelDao_Impl.getDatabase(LabelDao_Impl.this).endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns true if any LabelCursor for the given ids has syncState 1 or a lastSyncCursor below
     * currentTime.
     */
    @Override
    public boolean hasLabelsSince(List<Integer> labelIds, long currentTime) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT EXISTS(SELECT * FROM LabelCursor WHERE labelId in (");
        int size = labelIds.size();
        StringUtil.appendPlaceholders(builder, size);
        // For example, labelIds [4, 9] give "... WHERE labelId in (?,?) AND (syncState = 1 OR ? >
        // lastSyncCursor))", which has three placeholders.
        String sql = builder.append(") AND (syncState = 1 OR ").append("?").append(" > lastSyncCursor))").toString();
        // One placeholder per id plus the trailing currentTime, which is bound last at index
        // argCount; in the example above it is bound at index 3.
        int argCount = size + 1;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
        int index = 1;
        // Ids bind to indexes 1 through size in list order; a null element throws
        // NullPointerException on intValue.
        for (Integer labelId : labelIds) {
            query.bindLong(index, labelId.intValue());
            index++;
        }
        query.bindLong(argCount, currentTime);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // EXISTS yields one row holding 0 or 1; the moveToFirst check only guards against an
            // empty cursor.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int deleteAllLabels() {
        // Deletes every Label row in one transaction and returns how many were removed;
        // LabelCursor rows are left untouched.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllLabelsStatement.acquire();
        database.beginTransaction();
        int deleted;
        try {
            deleted = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllLabelsStatement.release(statement);
        }
        return deleted;
    }

    @Override
    public int deleteAllLabelCursors() {
        // Same shape as deleteAllLabels but clears LabelCursor; Label rows stay.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllLabelCursorsStatement.acquire();
        database.beginTransaction();
        int deleted;
        try {
            deleted = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllLabelCursorsStatement.release(statement);
        }
        return deleted;
    }

    @Override
    public Object upsertLabelCursor(LabelCursor labelCursor, Continuation<? super Long> continuation) {
        // Runs the insert-or-update of the cursor inside a transaction on Room's coroutine
        // executor.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                LabelDao_Impl.getDatabase(LabelDao_Impl.this).beginTransaction();
                try {
                    // The continuation gets whatever id upsertAndReturnId reports, whether it took
                    // the insert path or the update path.
                    long id = LabelDao_Impl.getUpsertionAdapterOfLabelCursor(LabelDao_Impl.this).upsertAndReturnId(labelCursor);
                    LabelDao_Impl.getDatabase(LabelDao_Impl.this).setTransactionSuccessful();
                    return id;
                } finally {
                    LabelDao_Impl.getDatabase(LabelDao_Impl.this).endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Unlike the Flow-based observers, this returns an RxJava Observable.
     */
    @Override
    public Observable<Integer> observeLabelIds() {
        // One row while messages carry a label the Label table lacks, none otherwise, so the
        // Observable emits only while such a label exists.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT labelId FROM LabelMessages WHERE labelId NOT IN (SELECT id FROM Label) LIMIT 1", 0);
        // Watches both LabelMessages and Label, so a change to messages or the arrival of the
        // missing label reruns the check.
        return RxRoom.createObservable(database, false, new String[]{"LabelMessages", "Label"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(LabelDao_Impl.getDatabase(LabelDao_Impl.this), query, false, null);
                try {
                    // Returns the first labelId that has no row in Label, or null when every
                    // message label exists.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Released only when the callable is finalized, since every rerun reuses this
                // query.
                query.release();
            }
        });
    }

    @Override
    public Flow<Integer> observeLabelCount() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Label", 0);
        // Reruns on each change to Label and emits the current row count.
        return CoroutinesRoom.createFlow(database, false, new String[]{"Label"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(LabelDao_Impl.getDatabase(LabelDao_Impl.this), query, false, null);
                try {
                    // COUNT(*) always returns one row, so the 0 fallback applies only if the
                    // cursor is empty.
                    return cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }
}
