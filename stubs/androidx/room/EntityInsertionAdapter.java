// Stand-in for androidx.room.EntityInsertionAdapter (room-runtime, AAR only): inserts entities through
// the INSERT statement that the generated subclass writes and binds.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final void insert(T entity) {
        insertAndReturnId(entity);
    }

    public final void insert(T[] entities) {
        insert(Arrays.asList(entities));
    }

    public final void insert(Iterable<? extends T> entities) {
        SupportSQLiteStatement statement = acquire();
        try {
            for (T entity : entities) {
                bind(statement, entity);
                statement.executeInsert();
            }
        } finally {
            release(statement);
        }
    }

    /** The new row id, or -1 when the statement inserted nothing (say OR IGNORE on a conflict). */
    public final long insertAndReturnId(T entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    public final List<Long> insertAndReturnIdsList(Collection<? extends T> entities) {
        List<Long> ids = new ArrayList<>(entities.size());
        SupportSQLiteStatement statement = acquire();
        try {
            for (T entity : entities) {
                bind(statement, entity);
                ids.add(statement.executeInsert());
            }
        } finally {
            release(statement);
        }
        return ids;
    }

    public final List<Long> insertAndReturnIdsList(T[] entities) {
        return insertAndReturnIdsList(Arrays.asList(entities));
    }

    public final long[] insertAndReturnIdsArray(Collection<? extends T> entities) {
        List<Long> ids = insertAndReturnIdsList(entities);
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }
}
