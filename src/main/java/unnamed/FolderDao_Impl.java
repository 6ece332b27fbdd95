/*
 * Room-backed storage of folder rows and their counters. Writes run inside a transaction, so a
 * statement that throws leaves nothing behind. Reads come in four forms: once on the caller's
 * thread, once in a coroutine, once as an Rx Single, or again and again as an Rx Flowable that
 * re-queries whenever a named table changes. The helpers at the bottom share all cursor reading:
 * __readFolders maps rows to Folder and __readInt reads one number. The update statements are
 * built once in the constructor and reused through acquire and release.
 */
package unnamed;

import io.reactivex.Observable;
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
import io.reactivex.Flowable;
import io.reactivex.Single;
import kotlin.coroutines.Continuation;
import to.go.db.converters.FolderConverters;

/**
 * FolderDataSource over the Folder table and the two pin tables. Storing a folder rewrites its
 * PinnedThread and PinnedMessage rows from its properties (markFolderUnread and markFolderRead
 * clear them, saveRules and saveFilters write them), in one transaction. The counter updates
 * change one column each: setFolderHidden unreadCount, setFolderExpanded threadCount and
 * setFolderSelected starCount (each by count, added when the flag is set and taken away when it
 * is not), updateFolderParent unreadMessageCount and moveFolder starredMessageCount (by a signed
 * delta); updateFolderValue sets unreadCount. The suspending counts count the folder's pinned
 * messages (getUnreadCountSuspend) and pinned threads (getTotalCountSuspend).
 */
public final class FolderDao_Impl extends FolderDataSource {
  /**
   * The database that every statement, query and transaction of this class runs against.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole Folder rows with INSERT OR REPLACE, so a row that clashes on a key replaces the
   * old one instead of failing.
   */
  public final EntityInsertionAdapter<Folder> __insertionAdapterOfFolder;

  /**
   * Pin rows also use INSERT OR REPLACE, so saving a pin that clashes on a key overwrites it.
   */
  public final EntityInsertionAdapter<PinnedThread> __insertionAdapterOfPinnedThread;

  public final EntityInsertionAdapter<PinnedMessage> __insertionAdapterOfPinnedMessage;

  /**
   * Each shared statement hands out the same compiled statement through acquire, and the caller
   * must release it after use, as __execute does.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkFolderRead;
  public final SharedSQLiteStatement __preparedStmtOfDeleteFolder;

  public final SharedSQLiteStatement __preparedStmtOfMarkFolderUnread;

  public final SharedSQLiteStatement __preparedStmtOfSetFolderHidden;

  public final SharedSQLiteStatement __preparedStmtOfSetFolderExpanded;

  public final SharedSQLiteStatement __preparedStmtOfSetFolderSelected;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFolderParent;

  public final SharedSQLiteStatement __preparedStmtOfMoveFolder;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFolderValue;

  /**
   * The adapters and statements are only created here; their SQL is compiled on first use.
   */
  public FolderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolder = new EntityInsertionAdapter<Folder>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Folder` (`id`,`name`,`type`,`syncState`,`unreadCount`,`parentFolderId`,`threadCount`,`starCount`,`starredMessageCount`,`unreadMessageCount`,`properties`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Folder entity) {
        // Values bind in the column order of createQuery, positions 1 to 11, so a new column needs
        // the same index in both places.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, FolderConverters.folderTypeToString(entity.getType()));
        statement.bindString(4, FolderConverters.syncStateToString(entity.getSyncState()));
        statement.bindLong(5, entity.getUnreadCount());
        statement.bindLong(6, entity.getParentFolderId());
        statement.bindLong(7, entity.getThreadCount());
        statement.bindLong(8, entity.getStarCount());
        statement.bindLong(9, entity.getStarredMessageCount());
        statement.bindLong(10, entity.getUnreadMessageCount());
        final String _tmp = FolderConverters.folderPropertiesToString(entity.getProperties());
        // properties may be null, and a null has to go through bindNull; __readFolders maps the
        // stored NULL back to null.
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
      }
    };
    this.__insertionAdapterOfPinnedThread = new EntityInsertionAdapter<PinnedThread>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PinnedThread` (`folderId`,`threadId`,`pinnedTimestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PinnedThread entity) {
        statement.bindLong(1, entity.getFolderId());
        statement.bindLong(2, entity.getThreadId());
        statement.bindLong(3, entity.getPinnedTimestamp());
      }
    };
    this.__insertionAdapterOfPinnedMessage = new EntityInsertionAdapter<PinnedMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PinnedMessage` (`folderId`,`messageId`,`threadId`,`umid`,`pinnedTimestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PinnedMessage entity) {
        statement.bindLong(1, entity.getFolderId());
        statement.bindString(2, entity.getMessageId());
        statement.bindLong(3, entity.getThreadId());
        statement.bindLong(4, entity.getUmid());
        statement.bindLong(5, entity.getPinnedTimestamp());
      }
    };
    this.__preparedStmtOfMarkFolderRead = __statement(__db, "DELETE FROM PinnedMessage WHERE folderId = ?");
    this.__preparedStmtOfDeleteFolder = __statement(__db, "DELETE FROM Folder WHERE id = ?");
    this.__preparedStmtOfMarkFolderUnread = __statement(__db, "DELETE FROM PinnedThread WHERE folderId = ?");
    // These counter updates add the bound value to the column instead of setting it. For example,
    // an unreadCount of 10 plus a bound -3 stores 7. None of them stops at zero.
    this.__preparedStmtOfSetFolderHidden = __statement(__db, "UPDATE Folder SET unreadCount = unreadCount + ? WHERE id = ?");
    this.__preparedStmtOfSetFolderExpanded = __statement(__db, "UPDATE Folder SET threadCount = threadCount + ? WHERE id = ?");
    this.__preparedStmtOfSetFolderSelected = __statement(__db, "UPDATE Folder SET starCount = starCount + ? WHERE id = ?");
    this.__preparedStmtOfUpdateFolderParent = __statement(__db, "UPDATE Folder SET unreadMessageCount = unreadMessageCount + ? WHERE id = ?");
    this.__preparedStmtOfMoveFolder = __statement(__db, "UPDATE Folder SET starredMessageCount = starredMessageCount + ? WHERE id = ?");
    this.__preparedStmtOfUpdateFolderValue = __statement(__db, "UPDATE Folder SET unreadCount = ? WHERE id = ?");
  }

  /**
   * Wraps a fixed SQL string in a shared statement, so the nine statements above need no class
   * each.
   */
  static SharedSQLiteStatement __statement(RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  /** Binds the arguments in order as longs and runs the statement in a transaction. */
  int __execute(SharedSQLiteStatement statement, long... args) {
    // Fails at once when called from inside a coroutine transaction of Room.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    // Arguments fill the placeholders 1, 2 and so on in the order given. Callers therefore pass
    // the SET value first and the folder id second, as in (delta, folderId).
    for (int _i = 0; _i < args.length; _i++) {
      _stmt.bindLong(_i + 1, args[_i]);
    }
    __db.beginTransaction();
    try {
      // The result is the number of rows changed, 0 when no folder has that id; the callers here
      // drop it.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The finally block releases the shared statement even when the update throws, so it is
      // never left acquired.
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public void addFolder(final Folder folder) {
    // Whatever super.addFolder writes commits only if it returns normally. An exception skips
    // setTransactionSuccessful, and endTransaction then rolls everything back.
    __db.beginTransaction();
    try {
      super.addFolder(folder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addFolders(final List<Folder> folders) {
    // All folders of the list share one transaction, so a failure partway through leaves none of
    // them written.
    __db.beginTransaction();
    try {
      super.addFolders(folders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Folder> observeFolder(final int id) {
    // See __single for what the Single does when the id has no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Folder WHERE id = ?", 1);
    _statement.bindLong(1, id);
    return __single(_statement);
  }

  @Override
  public Single<Folder> observeFoldersByType(final FolderType folderType) {
    // LIMIT 1 with no ORDER BY means that when several folders share a type, SQLite picks which
    // one is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Folder WHERE type = ? LIMIT 1", 1);
    _statement.bindString(1, FolderConverters.folderTypeToString(folderType));
    return __single(_statement);
  }

  @Override
  public Folder getFolder(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Folder WHERE id = ?", 1);
    _statement.bindLong(1, id);
    // Runs on the calling thread and returns null when no folder has the id.
    return __first(_statement);
  }

  @Override
  public Folder getFolderByType(final FolderType type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Folder WHERE type = ? LIMIT 1", 1);
    _statement.bindString(1, FolderConverters.folderTypeToString(type));
    return __first(_statement);
  }

  @Override
  public Flowable<List<Folder>> observeFolders() {
    // Reads the whole table again after every change to Folder and emits the full list each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Folder", 0);
    return RxRoom.createFlowable(__db, false, new String[]{"Folder"}, new Callable<List<Folder>>() {
      @Override
      public List<Folder> call() {
        return __readFolders(_statement);
      }

      // The query is reused across re-runs, so it is released only when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int getUnreadCount(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT unreadCount FROM Folder WHERE id = ?", 1);
    _statement.bindLong(1, id);
    // __readInt gives 0 when the folder doesn't exist, so here a missing folder looks the same as
    // one with no unread threads.
    __db.assertNotSuspendingTransaction();
    try {
      return __readInt(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public void markFolderRead(final int folderId) {
    // Deletes every PinnedMessage row of the folder and leaves the Folder row as it is.
    __execute(__preparedStmtOfMarkFolderRead, folderId);
  }

  @Override
  public void deleteFolder(final int folderId) {
    // Nothing is returned, so a delete for an id with no row passes without notice.
    __execute(__preparedStmtOfDeleteFolder, folderId);
  }

  @Override
  public void markFolderUnread(final int folderId) {
    // Deletes every PinnedThread row of the folder.
    __execute(__preparedStmtOfMarkFolderUnread, folderId);
  }

  @Override
  public Object getUnreadCountSuspend(final int folderId, final Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PinnedMessage WHERE folderId = ?", 1);
    _statement.bindLong(1, folderId);
    // Runs through Room's coroutine support and resumes the continuation with the count.
    return __suspendInt(_statement, continuation);
  }

  @Override
  public Object getTotalCountSuspend(final int folderId, final Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PinnedThread WHERE folderId = ?", 1);
    _statement.bindLong(1, folderId);
    return __suspendInt(_statement, continuation);
  }

  @Override
  public Flowable<Integer> observeUnreadCount(final int folderId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT unreadCount FROM Folder WHERE id = ?", 1);
    _statement.bindLong(1, folderId);
    // Emits again on any change to Folder, even when this folder's value stays the same.
    return __flowableInt(new String[]{"Folder"}, _statement);
  }

  @Override
  public Flowable<Integer> observeCount(final int folderId, final String filterType) {
    // ALL (or no filter) counts every thread of the folder, UNREAD and STARRED only those with
    // unread or starred messages.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Thread WHERE id IN (SELECT threadId FROM FolderThreads WHERE folderId = ?) AND CASE ? WHEN 'UNREAD' THEN unreadCount > 0 WHEN 'STARRED' THEN starCount > 0 ELSE 1 END", 2);
    _statement.bindLong(1, folderId);
    // With NULL bound, the CASE matches no WHEN branch and falls to ELSE 1, which counts every
    // thread.
    if (filterType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, filterType);
    }
    // Watches both tables, because the count changes when thread counters change and when threads
    // join or leave the folder.
    return __flowableInt(new String[]{"Thread", "FolderThreads"}, _statement);
  }

  @Override
  public void setFolderExpanded(final int folderId, final int position, final boolean expanded) {
    // The flag picks the sign: setFolderExpanded(5, 3, true) adds 3 to threadCount of folder 5,
    // and false adds -3.
    __execute(__preparedStmtOfSetFolderExpanded, expanded ? position : -position, folderId);
  }

  @Override
  public void setFolderSelected(final int folderId, final int position, final boolean selected) {
    __execute(__preparedStmtOfSetFolderSelected, selected ? position : -position, folderId);
  }

  @Override
  public void moveFolder(final int folderId, final int newPosition) {
    // newPosition works as a signed delta, so passing 0 changes nothing.
    __execute(__preparedStmtOfMoveFolder, newPosition, folderId);
  }

  @Override
  public void setFolderHidden(final int folderId, final int position, final boolean hidden) {
    __execute(__preparedStmtOfSetFolderHidden, hidden ? position : -position, folderId);
  }

  @Override
  public int getFolderCount() {
    // With a null type, __queryInt acquires the query with no bind slot.
    return __queryInt("SELECT COUNT(*) FROM Folder", null);
  }

  @Override
  public int getTrashCount() {
    // Returns 0 when no folder has this type; when several do, the first row the cursor reads is
    // used.
    return __queryInt("SELECT threadCount FROM Folder WHERE type = ?", FolderType.TRASH);
  }

  @Override
  public int getSpamCount() {
    return __queryInt("SELECT threadCount FROM Folder WHERE type = ?", FolderType.SPAM);
  }

  @Override
  public long insertFolder(final Folder folder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the insert.
      final long _result = __insertionAdapterOfFolder.insertAndReturnId(folder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveFilters(final List<PinnedMessage> filters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so an exception on any row also undoes the rows
      // written before it.
      __insertionAdapterOfPinnedMessage.insert(filters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveRules(final List<PinnedThread> rules) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as saveFilters, for thread pins.
      __insertionAdapterOfPinnedThread.insert(rules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFolderValue(final int folderId, final int order) {
    // order becomes the new unreadCount as it is, not added to the old value.
    __execute(__preparedStmtOfUpdateFolderValue, order, folderId);
  }

  @Override
  public void updateFolderParent(final int folderId, final int parentId) {
    // parentId is added to unreadMessageCount as a signed delta.
    __execute(__preparedStmtOfUpdateFolderParent, parentId, folderId);
  }

  int __queryInt(String sql, FolderType type) {
    // The bind count must match the SQL: a type means one placeholder, and null means SQL with
    // none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, type == null ? 0 : 1);
    if (type != null) {
      _statement.bindString(1, FolderConverters.folderTypeToString(type));
    }
    __db.assertNotSuspendingTransaction();
    try {
      return __readInt(_statement);
    } finally {
      _statement.release();
    }
  }

  int __readInt(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty result gives 0 instead of an error, and only the first column of the first row is
      // read.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }

  Object __suspendInt(final RoomSQLiteQuery _statement, final Continuation<? super Integer> continuation) {
    // Lets Room cancel the running query when the coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        try {
          return __readInt(_statement);
        } finally {
          // Here the statement is used once and released after its single run.
          _statement.release();
        }
      }
    }, continuation);
  }

  Flowable<Integer> __flowableInt(final String[] tables, final RoomSQLiteQuery _statement) {
    // Room runs the callable again each time any of the listed tables is invalidated.
    return RxRoom.createFlowable(__db, false, tables, new Callable<Integer>() {
      @Override
      public Integer call() {
        return __readInt(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  Single<Folder> __single(final RoomSQLiteQuery _statement) {
    // The callable runs once for each subscription.
    return RxRoom.createSingle(new Callable<Folder>() {
      @Override
      public Folder call() {
        final Folder _result = __firstRow(_statement);
        if (_result == null) {
          // RxJava may not emit null, so a missing row becomes an EmptyResultSetException error
          // that names the SQL.
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  Folder __first(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    try {
      // Unlike __single, a missing row gives null here, and the statement is released right after
      // the read.
      return __firstRow(_statement);
    } finally {
      _statement.release();
    }
  }

  Folder __firstRow(RoomSQLiteQuery _statement) {
    final List<Folder> _rows = __readFolders(_statement);
    // Reads every matching row and keeps the first, so a query without LIMIT still gives one
    // folder.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  List<Folder> __readFolders(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per cursor. A query that leaves out any Folder
      // column throws here, so every query passed in selects all columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFolderId");
      final int _cursorIndexOfThreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threadCount");
      final int _cursorIndexOfStarCount = CursorUtil.getColumnIndexOrThrow(_cursor, "starCount");
      final int _cursorIndexOfStarredMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "starredMessageCount");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessageCount");
      final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
      // The list is sized to the number of rows the cursor holds.
      final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Values pass in Folder's constructor order; type and syncState are stored as text and
        // mapped back through FolderConverters.
        _result.add(new Folder(
            _cursor.getInt(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfName),
            FolderConverters.stringToFolderType(_cursor.getString(_cursorIndexOfType)),
            FolderConverters.stringToSyncState(_cursor.getString(_cursorIndexOfSyncState)),
            _cursor.getInt(_cursorIndexOfUnreadCount),
            _cursor.getInt(_cursorIndexOfParentFolderId),
            _cursor.getInt(_cursorIndexOfThreadCount),
            _cursor.getInt(_cursorIndexOfStarCount),
            _cursor.getInt(_cursorIndexOfStarredMessageCount),
            _cursor.getInt(_cursorIndexOfUnreadMessageCount),
            FolderConverters.stringToFolderProperties(_cursor.isNull(_cursorIndexOfProperties) ? null : _cursor.getString(_cursorIndexOfProperties))));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * The DAO asks Room for no extra converter instances, since FolderConverters is called
   * statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Observable<Integer> deleteAll() {
    // Nothing runs until the Observable is subscribed. It then runs once for each subscription and
    // emits the result of the delete.
    return Observable.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _result = ThreadDao_Impl.__execute(__db, "DELETE FROM `Folder`");
          // Only a delete that returns normally is committed; if it throws, endTransaction rolls
          // it back and the Observable reports the error.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
