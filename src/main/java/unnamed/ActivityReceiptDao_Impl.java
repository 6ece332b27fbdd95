/*
 * Reads and writes activity receipts in the ActivityReceipt table through Room. Suspending reads
 * and writes go through CoroutinesRoom.execute, which runs the work on the database's executors
 * and resumes the caller with the result. The two counts are RxJava observables that RxRoom runs
 * again whenever the table changes, and deleteAll deletes only when it is subscribed to. Row reads
 * share __executeRead and __readReceipts, which turn each cursor row into an ActivityReceipt.
 * Writes use the insertion adapter and the shared update statement built in the constructor.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import to.go.db.converters.MessageConverters;

/**
 * ActivityReceiptDao over the ActivityReceipt table. The recipients' activity is kept as JSON
 * (MessageConverters), trackingInfoSynced as 0 or 1. The suspending methods run through
 * CoroutinesRoom on the database's executors.
 */
public final class ActivityReceiptDao_Impl extends ActivityReceiptDao {
  /**
   * Every query, statement and transaction here runs against this database, and the insertion
   * adapter and shared statement are bound to it as well.
   */
  public final RoomDatabase __db;

  /**
   * Binds each ActivityReceipt to one INSERT OR REPLACE statement. A row that clashes with an
   * existing row on a unique or primary key is replaced, so inserting a receipt again updates it
   * instead of failing.
   */
  public final EntityInsertionAdapter<ActivityReceipt> __insertionAdapterOfActivityReceipt;

  /**
   * One compiled UPDATE that is reused across calls. Each use must pair acquire with release so
   * the next caller can get it.
   */
  public final SharedSQLiteStatement __preparedStmtOfSetTrackingInfoSynced;

  public ActivityReceiptDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityReceipt = new EntityInsertionAdapter<ActivityReceipt>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ActivityReceipt` (`trackId`,`trackType`,`messageHeaderIdPrefix`,`messageId`,`threadId`,`subject`,`snippet`,`recipientTimestamps`,`trackedFileName`,`latestActivityTimestamp`,`trackingInfoSynced`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ActivityReceipt entity) {
        // Bind indexes 1 to 11 follow the column order in the INSERT text above, so adding a
        // column means changing both together.
        statement.bindString(1, entity.getTrackId());
        statement.bindLong(2, entity.getTrackType());
        statement.bindString(3, entity.getMessageHeaderIdPrefix());
        statement.bindString(4, entity.getMessageId());
        statement.bindLong(5, entity.getThreadId());
        statement.bindString(6, entity.getSubject());
        statement.bindString(7, entity.getSnippet());
        // The recipient list is stored as a single string through MessageConverters, and
        // __readReceipts turns it back with stringToStatusList.
        statement.bindString(8, MessageConverters.statusListToString(entity.getRecipientTimestamps()));
        // trackedFileName is the only nullable value written here, so it alone needs bindNull.
        if (entity.getTrackedFileName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTrackedFileName());
        }
        statement.bindLong(10, entity.getLatestActivityTimestamp());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. __readReceipts reads
        // any nonzero value back as true.
        statement.bindLong(11, entity.getTrackingInfoSynced() ? 1 : 0);
      }
    };
    this.__preparedStmtOfSetTrackingInfoSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE ActivityReceipt SET trackingInfoSynced = 1 WHERE trackId = ?";
      }
    };
  }

  @Override
  public Object getByMessageId(final String messageId, final Continuation<? super List<ActivityReceipt>> continuation) {
    // The 1 is the number of bind arguments. __executeRead returns this pooled query to the pool
    // after the read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ActivityReceipt WHERE messageId = ?", 1);
    _statement.bindString(1, messageId);
    return __executeRead(_statement, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<ActivityReceipt>> continuation) {
    // Rows come newest activity first, so index 0 of the result is the receipt touched most
    // recently.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ActivityReceipt ORDER BY latestActivityTimestamp DESC", 0);
    return __executeRead(_statement, continuation);
  }

  @Override
  public Object getSubject(final Continuation<? super String> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT subject FROM ActivityReceipt ORDER BY latestActivityTimestamp DESC LIMIT 1", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table and a NULL subject on the newest row both give an empty string.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : "";
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Observable<Integer> countViewed(final long timestamp) {
    // The comparison is strict. With timestamp 100, rows at 100 and 150 count as 1. The same bound
    // statement serves every re-run of the observable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ActivityReceipt WHERE latestActivityTimestamp > ?", 1);
    _statement.bindLong(1, timestamp);
    return __observeCount(_statement);
  }

  @Override
  public Object insertAll(final List<ActivityReceipt> receipts, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // All rows go in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole list.
        __db.beginTransaction();
        try {
          __insertionAdapterOfActivityReceipt.insert(receipts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final ActivityReceipt receipt, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Uses the same transaction pattern as insertAll, for a single receipt.
          __insertionAdapterOfActivityReceipt.insert(receipt);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Observable<Integer> observeCount() {
    // COUNT(*) always yields exactly one row, and that row holds 0 for an empty table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ActivityReceipt", 0);
    return __observeCount(_statement);
  }

  @Override
  public Object setTrackingInfoSynced(final String trackId, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        // The statement is bound before the transaction starts. It is released in finally only
        // after endTransaction, which frees it for the next caller.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetTrackingInfoSynced.acquire();
        _stmt.bindString(1, trackId);
        __db.beginTransaction();
        try {
          // Returns the number of rows changed. It is 0 when no receipt has this trackId, and 1
          // even when the row was already synced, because the UPDATE runs anyway.
          final int _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetTrackingInfoSynced.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object trackIdExists(final String trackId, final Continuation<? super Boolean> continuation) {
    // EXISTS yields a single 0 or 1, so moveToFirst succeeds and getInt(0) != 0 is the answer.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM ActivityReceipt WHERE trackId = ?)", 1);
    _statement.bindString(1, trackId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByTrackId(final String trackId, final Continuation<? super ActivityReceipt> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ActivityReceipt WHERE trackId = ?", 1);
    _statement.bindString(1, trackId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ActivityReceipt>() {
      @Override
      public ActivityReceipt call() {
        try {
          // Every matching row is read, but only the first is returned. With no match, the
          // exception message carries the query's SQL.
          final List<ActivityReceipt> _rows = __readReceipts(_statement);
          if (_rows.isEmpty()) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _rows.get(0);
        } finally {
          // The query is released here because __readReceipts closes only its cursor.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Shared by getByMessageId and getAll. It runs the bound query with a cancellation signal, so
   * cancelling the coroutine can stop the query. It returns the query to the pool whether the read
   * succeeds or throws.
   */
  Object __executeRead(final RoomSQLiteQuery _statement, final Continuation<? super List<ActivityReceipt>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ActivityReceipt>>() {
      @Override
      public List<ActivityReceipt> call() {
        try {
          return __readReceipts(_statement);
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  Observable<Integer> __observeCount(final RoomSQLiteQuery _statement) {
    // Emits the count on subscribe and again each time a write invalidates the ActivityReceipt
    // table. The false means the callable runs outside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"ActivityReceipt"}, new Callable<Integer>() {
      @Override
      public Integer call() {
        // Each run opens a fresh cursor over the same statement and closes it, which keeps the
        // statement reusable for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      // The statement must outlive every re-run, so it is released only when this callable is
      // garbage-collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Maps each cursor row to an ActivityReceipt, in query order. getColumnIndexOrThrow looks up
   * each column index by name once and throws IllegalArgumentException if a column is absent. The
   * method closes the cursor but leaves releasing the statement to the caller.
   */
  List<ActivityReceipt> __readReceipts(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfTrackType = CursorUtil.getColumnIndexOrThrow(_cursor, "trackType");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "messageHeaderIdPrefix");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
      final int _cursorIndexOfRecipientTimestamps = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientTimestamps");
      final int _cursorIndexOfTrackedFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "trackedFileName");
      final int _cursorIndexOfLatest = CursorUtil.getColumnIndexOrThrow(_cursor, "latestActivityTimestamp");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingInfoSynced");
      // The list is sized to the row count up front, and no rows give an empty list rather than
      // null.
      final List<ActivityReceipt> _result = new ArrayList<ActivityReceipt>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ActivityReceipt(
            _cursor.getString(_cursorIndexOfTrackId),
            _cursor.getInt(_cursorIndexOfTrackType),
            _cursor.getString(_cursorIndexOfPrefix),
            _cursor.getString(_cursorIndexOfMessageId),
            _cursor.getLong(_cursorIndexOfThreadId),
            _cursor.getString(_cursorIndexOfSubject),
            _cursor.getString(_cursorIndexOfSnippet),
            MessageConverters.stringToStatusList(_cursor.getString(_cursorIndexOfRecipientTimestamps)),
            _cursor.isNull(_cursorIndexOfTrackedFileName) ? null : _cursor.getString(_cursorIndexOfTrackedFileName),
            _cursor.getLong(_cursorIndexOfLatest),
            _cursor.getInt(_cursorIndexOfSynced) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * This DAO needs no converter classes supplied to it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Observable<Integer> deleteAll() {
    // Nothing runs until subscription. Each subscription deletes again and emits one count, on
    // whatever scheduler the subscriber chooses.
    return Observable.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The count is what ThreadDao_Impl.__execute returns. The delete commits only if that
          // call returns without throwing.
          final int _result = ThreadDao_Impl.__execute(__db, "DELETE FROM `ActivityReceipt`");
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
