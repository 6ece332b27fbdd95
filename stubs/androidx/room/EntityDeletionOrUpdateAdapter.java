// Stand-in for androidx.room.EntityDeletionOrUpdateAdapter (room-runtime, AAR only): runs the DELETE or
// UPDATE statement that the generated subclass writes and binds, once per entity.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Arrays;

public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    /** The number of rows changed. */
    public final int handle(T entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    public final int handleMultiple(Iterable<? extends T> entities) {
        SupportSQLiteStatement statement = acquire();
        int total = 0;
        try {
            for (T entity : entities) {
                bind(statement, entity);
                total += statement.executeUpdateDelete();
            }
        } finally {
            release(statement);
        }
        return total;
    }

    public final int handleMultiple(T[] entities) {
        return handleMultiple(Arrays.asList(entities));
    }
}
