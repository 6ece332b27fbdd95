// Stand-in for androidx.room.EntityUpsertionAdapter (room-runtime, AAR only): inserts an entity, and
// updates it instead when the insert breaks a unique or primary key.
package androidx.room;

import android.database.sqlite.SQLiteConstraintException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class EntityUpsertionAdapter<T> {
    private final EntityInsertionAdapter<T> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<T> updateAdapter;

    public EntityUpsertionAdapter(EntityInsertionAdapter<T> insertionAdapter,
            EntityDeletionOrUpdateAdapter<T> updateAdapter) {
        this.insertionAdapter = insertionAdapter;
        this.updateAdapter = updateAdapter;
    }

    /** Other constraint failures (NOT NULL, foreign keys) are thrown on. */
    private static void checkUniquenessException(SQLiteConstraintException ex) {
        String message = ex.getMessage() == null ? "" : ex.getMessage().toLowerCase(Locale.US);
        if (!message.contains("unique") && !message.contains("2067") && !message.contains("1555")) {
            throw ex;
        }
    }

    public void upsert(T entity) {
        upsertAndReturnId(entity);
    }

    public void upsert(Iterable<? extends T> entities) {
        for (T entity : entities) {
            upsertAndReturnId(entity);
        }
    }

    /** The row id of an insert, or -1 when the row was updated instead. */
    public long upsertAndReturnId(T entity) {
        try {
            return insertionAdapter.insertAndReturnId(entity);
        } catch (SQLiteConstraintException ex) {
            checkUniquenessException(ex);
            updateAdapter.handle(entity);
            return -1;
        }
    }

    public List<Long> upsertAndReturnIdsList(Collection<? extends T> entities) {
        List<Long> ids = new ArrayList<>(entities.size());
        for (T entity : entities) {
            ids.add(upsertAndReturnId(entity));
        }
        return ids;
    }
}
