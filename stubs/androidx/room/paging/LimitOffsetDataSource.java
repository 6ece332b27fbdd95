// Stand-in for androidx.room.paging.LimitOffsetDataSource (room-runtime, AAR only): the positional
// data source of a DAO's paged query. It counts the query's rows, loads pages with LIMIT/OFFSET and
// invalidates itself when one of its tables changes.
package androidx.room.paging;

import android.database.Cursor;

import androidx.paging.PositionalDataSource;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class LimitOffsetDataSource<T> extends PositionalDataSource<T> {
    private final RoomDatabase mDb;
    private final RoomSQLiteQuery mSourceQuery;
    private final String mCountQuery;
    private final String mLimitOffsetQuery;
    private final boolean mInTransaction;
    private final InvalidationTracker.Observer mObserver;

    protected LimitOffsetDataSource(RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction,
            String... tables) {
        mDb = db;
        mSourceQuery = query;
        mInTransaction = inTransaction;
        mCountQuery = "SELECT COUNT(*) FROM ( " + query.getSql() + " )";
        mLimitOffsetQuery = "SELECT * FROM ( " + query.getSql() + " ) LIMIT ? OFFSET ?";
        mObserver = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(Set<String> changed) {
                invalidate();
            }
        };
        db.getInvalidationTracker().addObserver(mObserver);
        addInvalidatedCallback(() -> db.getInvalidationTracker().removeObserver(mObserver));
    }

    /** The rows of one page, as the DAO builds them. */
    protected abstract List<T> convertRows(Cursor cursor);

    /** The number of rows the query gives now. */
    public int countItems() {
        RoomSQLiteQuery count = RoomSQLiteQuery.acquire(mCountQuery, mSourceQuery.getArgCount());
        mSourceQuery.bindTo(count);
        Cursor cursor = mDb.query(count);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            count.release();
        }
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback) {
        int totalCount = countItems();
        if (totalCount == 0) {
            callback.onResult(Collections.<T>emptyList(), 0, 0);
            return;
        }
        int position = computeInitialLoadPosition(params, totalCount);
        int size = computeInitialLoadSize(params, position, totalCount);
        // Answered even when a table changed meanwhile: the paged list waits for the answer (and
        // takes an invalid source's as empty), so an unanswered load would hold it for good.
        callback.onResult(loadRange(position, size), position, totalCount);
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback) {
        callback.onResult(loadRange(params.startPosition, params.loadSize));
    }

    /** Loads loadCount rows from startPosition, in a transaction when the DAO asked for one. */
    public List<T> loadRange(int startPosition, int loadCount) {
        int argCount = mSourceQuery.getArgCount();
        RoomSQLiteQuery page = RoomSQLiteQuery.acquire(mLimitOffsetQuery, argCount + 2);
        mSourceQuery.bindTo(page);
        page.bindLong(argCount + 1, loadCount);
        page.bindLong(argCount + 2, startPosition);
        if (mInTransaction) {
            mDb.beginTransaction();
        }
        Cursor cursor = null;
        try {
            cursor = mDb.query(page);
            List<T> rows = convertRows(cursor);
            if (mInTransaction) {
                mDb.setTransactionSuccessful();
            }
            return rows;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (mInTransaction) {
                mDb.endTransaction();
            }
            page.release();
        }
    }
}
