/*
 * Stores and reads mail threads in a Room database by turning each ThreadDao call into SQL built
 * from a few shared fragments and running it through a small set of helpers. Every statement is
 * built by __acquire, which expands list arguments into placeholders and binds all arguments in
 * the order given, so each call's argument order has to follow the order of the ? marks in its SQL
 * text. Writes go through __update or __insert, each inside a transaction. One-shot reads go
 * through __threadsOnce, __long or a cursor loop, while reactive and paged reads keep their
 * statement for reruns when the watched tables change. Rows become MessageThread objects in
 * __readThreads, which the paged queries share before pairing each thread with its isPinned value.
 */
package unnamed;

import io.reactivex.Observable;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import kotlin.coroutines.Continuation;
import to.go.db.converters.ThreadConverters;

/**
 * ThreadDao over the Thread table and its mapping tables: FolderThreads (a thread's folders),
 * LabelThreads (its labels) and PinnedThread (its pins, read only). A thread's folder and label
 * ids are also kept on its row as JSON (ThreadConverters), as are its participants.
 *
 * The folder queries take the filter, category and sort names the thread list uses: filter ALL,
 * UNREAD (threads with unread messages) or STARRED (with starred messages); category NONE,
 * PRIORITY (state flag 4096, which setFlag sets) or OTHER (without it); sort by the folder kind,
 * SENT, DRAFT and SCHEDULED ordering by their own timestamp and any other by the last received
 * one, newest first.
 *
 * The deletes that ThreadDao's own methods combine each clear one table: deleteDrafts the thread
 * rows, deleteMessages the FolderThreads rows and deleteScheduledThreads the LabelThreads rows of
 * the given threads; addLabelToThreads and updateThreadFolder take threads out of a folder
 * (FolderThreads). updateDraftsThreadId moves the messages of a thread to its new id,
 * updateScheduledThreadId its folder rows. insertLabels sets the label ids kept on the thread row.
 */
public final class ThreadDao_Impl extends ThreadDao {
  /**
   * Takes one argument, the filter name. Any other name, null included, falls to ELSE 1 and keeps
   * every row. For example, 'UNREAD' keeps a thread with unreadCount 2 and drops one with 0.
   */
  static final String FILTER = "CASE ? WHEN 'UNREAD' THEN unreadCount > 0 WHEN 'STARRED' THEN starCount > 0 ELSE 1 END";

  /**
   * Takes one argument, the category name, and tests bit 4096 of state. A state of 4097 counts as
   * PRIORITY and a state of 1 as OTHER. Any other name, null included, keeps every row.
   */
  static final String CATEGORY = "CASE ? WHEN 'PRIORITY' THEN (state & 4096) != 0 WHEN 'OTHER' THEN (state & 4096) = 0 ELSE 1 END";

  /**
   * Takes one argument, the sort name, and yields the timestamp column to order or compare by.
   * Unknown or null names use lastMessageReceivedTimestamp. In SQLite a NULL timestamp comes last
   * in a DESC order.
   */
  static final String SORT = "CASE ? WHEN 'SENT' THEN lastMessageSentTimestamp WHEN 'DRAFT' THEN lastMessageDraftTimestamp WHEN 'SCHEDULED' THEN firstScheduledTimestamp ELSE lastMessageReceivedTimestamp END";

  /**
   * Takes one argument, the folder id, and keeps the threads that have a FolderThreads row for
   * that folder.
   */
  static final String IN_FOLDER = "id IN (SELECT threadId FROM FolderThreads WHERE folderId = ?)";

  /**
   * Takes one argument, the folder id, and yields a 1 or 0 column telling whether the current
   * Thread row is pinned there. It refers to Thread.id, so it only works inside a query over
   * Thread. Because it sits in the select list, its ? is bound before any ? in the WHERE clause.
   */
  static final String PINNED = "EXISTS(SELECT 1 FROM PinnedThread WHERE PinnedThread.folderId = ? AND PinnedThread.threadId = Thread.id) AS isPinned";

  /**
   * Every helper below compiles statements, runs queries and opens transactions on this database.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole thread rows with INSERT OR REPLACE, so a row whose key already exists is replaced
   * rather than rejected.
   */
  public final EntityInsertionAdapter<MessageThread> __insertionAdapterOfMessageThread;

  public final EntityInsertionAdapter<FolderThread> __insertionAdapterOfFolderThread;

  public final EntityInsertionAdapter<LabelThread> __insertionAdapterOfLabelThread;

  public ThreadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageThread = new EntityInsertionAdapter<MessageThread>(__db) {
      @Override
      public String createQuery() {
        // Lists twenty-one columns and twenty-one placeholders; bind must supply its values in
        // exactly this order.
        return "INSERT OR REPLACE INTO `Thread` (`cid`,`id`,`unreadCount`,`starCount`,`messageCount`,`attachmentCount`,`draftCount`,`subject`,`snippet`,`folderIds`,`lastMessageReceivedTimestamp`,`lastMessageSentTimestamp`,`lastMessageDraftTimestamp`,`firstScheduledTimestamp`,`v`,`state`,`transactionId`,`labelIds`,`from`,`to`,`bcc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MessageThread entity) {
        // Values follow the column list above. messageCount takes getUniqueMessageCount, and
        // folderIds and labelIds are stored as text made by ThreadConverters. The from, to and bcc
        // lists of getThreadParticipant fill the last three columns.
        __bindArgs(statement, 1, entity.getCid(), entity.getId(), entity.getUnreadCount(), entity.getStarCount(),
            entity.getUniqueMessageCount(), entity.getAttachmentCount(), entity.getDraftCount(), entity.getSubject(),
            entity.getSnippet(), ThreadConverters.folderListToString(entity.getFolderIds()),
            entity.getLastMessageReceivedTimestamp(), entity.getLastMessageSentTimestamp(),
            entity.getLastMessageDraftTimestamp(), entity.getFirstScheduledTimestamp(), entity.getV(), entity.getState(),
            entity.getTransactionId(), ThreadConverters.folderListToString(entity.getLabelIds()),
            ThreadConverters.participantsToString(entity.getThreadParticipant().getFrom()),
            ThreadConverters.participantsToString(entity.getThreadParticipant().getTo()),
            ThreadConverters.participantsToString(entity.getThreadParticipant().getBcc()));
      }
    };
    // Writes one thread-to-folder pair per FolderThreads row, replacing a row that collides.
    this.__insertionAdapterOfFolderThread = new EntityInsertionAdapter<FolderThread>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FolderThreads` (`threadId`,`folderId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FolderThread entity) {
        statement.bindLong(1, entity.getThreadId());
        statement.bindLong(2, entity.getFolderId());
      }
    };
    // Writes one thread-to-label pair per LabelThreads row, replacing a row that collides.
    this.__insertionAdapterOfLabelThread = new EntityInsertionAdapter<LabelThread>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LabelThreads` (`threadId`,`labelId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LabelThread entity) {
        statement.bindLong(1, entity.getThreadId());
        statement.bindLong(2, entity.getLabelId());
      }
    };
  }

  /**
   * Binds each value from index start on: null as NULL, numbers as longs, booleans as 1 or 0,
   * text as text, and each element of a collection in turn. Returns the next free index.
   */
  static int __bindArgs(SupportSQLiteProgram program, int start, Object... args) {
    int _index = start;
    for (Object _arg : args) {
      // A collection binds its elements at consecutive indices through the recursive call. For
      // example, three ids starting at index 2 fill 2, 3 and 4, and the loop goes on at 5.
      if (_arg instanceof Collection) {
        for (Object _item : (Collection<?>) _arg) {
          _index = __bindArgs(program, _index, _item);
        }
        // The collection itself takes no index, so the increment below is skipped for it.
        continue;
      }
      if (_arg == null) {
        program.bindNull(_index);
      } else if (_arg instanceof Boolean) {
        program.bindLong(_index, ((Boolean) _arg) ? 1 : 0);
      } else if (_arg instanceof Number) {
        // Integer, Long and other numbers are all bound as longs, and longValue drops any
        // fraction.
        program.bindLong(_index, ((Number) _arg).longValue());
      } else {
        // Any other object is bound as text from toString, which covers the filter, category and
        // sort names.
        program.bindString(_index, _arg.toString());
      }
      _index++;
    }
    return _index;
  }

  /**
   * The SQL with each "(:list)" replaced by as many placeholders as the matching collection
   * argument holds, in order, and its argument count.
   */
  static RoomSQLiteQuery __acquire(String sql, Object... args) {
    final StringBuilder _builder = StringUtil.newStringBuilder();
    int _count = 0;
    int _from = 0;
    for (Object _arg : args) {
      if (_arg instanceof Collection) {
        // Searches from the end of the text already copied, so list arguments must come in the
        // same order as their "(:list)" markers in sql.
        final int _at = sql.indexOf("(:list)", _from);
        final int _size = ((Collection<?>) _arg).size();
        _builder.append(sql, _from, _at).append("(");
        // Writes one ? per element, comma separated, so a list of 3 yields "(?,?,?)".
        StringUtil.appendPlaceholders(_builder, _size);
        _builder.append(")");
        _from = _at + "(:list)".length();
        _count += _size;
      } else {
        // A scalar argument keeps its own ? in the text and adds one to the count.
        _count++;
      }
    }
    // Appends the text after the last marker, or the whole sql when there was no list argument.
    _builder.append(sql.substring(_from));
    // For example, "DELETE FROM FolderThreads WHERE folderId = ? AND threadId IN (:list)" with 2
    // and [10, 11] becomes "... folderId = ? AND threadId IN (?,?)" with a count of 3. The values
    // are bound as 2, 10 and 11.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_builder.toString(), _count);
    __bindArgs(_statement, 1, args);
    return _statement;
  }

  /** Runs an UPDATE or DELETE in a transaction and returns the number of rows it changed. */
  int __update(String sql, Object... args) {
    // Room's guard, run before any blocking database work.
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _query = __acquire(sql, args);
    final SupportSQLiteStatement _stmt = __db.compileStatement(_query.getSql());
    // Copies the values bound into the query object onto the compiled statement.
    _query.bindTo(_stmt);
    __db.beginTransaction();
    try {
      // The count of changed rows is returned, and the int-returning DAO methods pass it on.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction even when execution threw; if setTransactionSuccessful was not
      // reached, the change is rolled back. The query object then goes back to Room's pool.
      __db.endTransaction();
      _query.release();
    }
  }

  <T> List<Long> __insert(EntityInsertionAdapter<T> adapter, Collection<? extends T> entities) {
    // Inserts all the entities through the adapter inside one transaction, so a failure part way
    // rolls all of them back. It returns the row id of each entity in order.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = adapter.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Closes the cursor but leaves the statement unreleased, because the reactive callers rerun the
   * same statement and release it only in finalize.
   */
  List<MessageThread> __threads(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readThreads(_cursor);
    } finally {
      _cursor.close();
    }
  }

  /**
   * One-shot read that runs the statement once and then releases it.
   */
  List<MessageThread> __threadsOnce(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    try {
      return __threads(_statement);
    } finally {
      _statement.release();
    }
  }

  Long __long(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Yields null when there is no row or the first column is NULL.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  int __count(String sql) {
    final Long _result = __long(RoomSQLiteQuery.acquire(sql, 0));
    // A missing result counts as 0.
    return _result == null ? 0 : _result.intValue();
  }

  Flowable<List<MessageThread>> __flowable(final RoomSQLiteQuery _statement) {
    // Reruns the same statement each time the Thread table changes. The statement is released only
    // when the callable is finalized.
    return RxRoom.createFlowable(__db, false, new String[]{"Thread"}, new Callable<List<MessageThread>>() {
      @Override
      public List<MessageThread> call() {
        return __threads(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  Single<List<MessageThread>> __single(final RoomSQLiteQuery _statement) {
    // The statement is released in finalize rather than after call, so every run of the callable
    // can reuse it.
    return RxRoom.createSingle(new Callable<List<MessageThread>>() {
      @Override
      public List<MessageThread> call() {
        return __threads(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /** A paged list of the query's threads, each with whether it is pinned (null for no folder). */
  DataSource.Factory<Integer, ExtendedThread> __pager(final RoomSQLiteQuery _statement, final String... tables) {
    return new DataSource.Factory<Integer, ExtendedThread>() {
      @Override
      public LimitOffsetDataSource<ExtendedThread> create() {
        // Each data source the factory creates shares the one statement, pages it by limit and
        // offset, and watches the given tables to invalidate itself.
        return new LimitOffsetDataSource<ExtendedThread>(__db, _statement, false, tables) {
          @Override
          protected List<ExtendedThread> convertRows(Cursor cursor) {
            // __readThreads walks the whole cursor, so the cursor is rewound below for a second
            // pass. That pass pairs each thread with its isPinned value by position.
            final List<MessageThread> _threads = __readThreads(cursor);
            // Gives -1 when the query has no isPinned column, and such rows get null below.
            final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndex(cursor, "isPinned");
            final List<ExtendedThread> _result = new ArrayList<ExtendedThread>(_threads.size());
            cursor.moveToPosition(-1);
            for (MessageThread _thread : _threads) {
              cursor.moveToNext();
              // A NULL value also gives null; the label queries select NULL AS isPinned. Otherwise
              // any nonzero value means pinned.
              final Boolean _pinned = _cursorIndexOfIsPinned == -1 || cursor.isNull(_cursorIndexOfIsPinned)
                  ? null : cursor.getInt(_cursorIndexOfIsPinned) != 0;
              _result.add(new ExtendedThread(_thread, _pinned));
            }
            return _result;
          }
        };
      }
    };
  }

  DataSource.Factory<Integer, ExtendedThread> __folderPager(int folderId, String filterType, String sortBy) {
    // folderId is passed twice, first for PINNED in the select list and then for IN_FOLDER. The
    // filter name and the sort name follow. This query has no category clause, and the sort name
    // picks the timestamp ordered newest first.
    return __pager(__acquire("SELECT Thread.*, " + PINNED + " FROM Thread WHERE " + IN_FOLDER + " AND " + FILTER
        + " ORDER BY " + SORT + " DESC", folderId, folderId, filterType, sortBy), "Thread", "FolderThreads", "PinnedThread");
  }

  @Override
  public Flowable<Boolean> observeUnread(final long threadId) {
    final RoomSQLiteQuery _statement = __acquire("SELECT unreadCount > 0 FROM Thread WHERE id = ?", threadId);
    // Re-reads the row on each Thread change and emits whether the thread has unread messages. It
    // yields null when no row has that id.
    return RxRoom.createFlowable(__db, false, new String[]{"Thread"}, new Callable<Boolean>() {
      @Override
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The SQL comparison yields 1 or 0, which becomes true or false.
          return _cursor.moveToFirst() ? _cursor.getInt(0) != 0 : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Long getThreadIdByCid(final long cid) {
    // Returns null when no thread has that cid.
    return __long(__acquire("SELECT id FROM Thread WHERE cid = ?", cid));
  }

  @Override
  public Flowable<MessageThread> streamThread(final long id) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM Thread WHERE id = ?", id);
    // Re-reads on each Thread change and yields null while the thread is absent.
    return RxRoom.createFlowable(__db, false, new String[]{"Thread"}, new Callable<MessageThread>() {
      @Override
      public MessageThread call() {
        final List<MessageThread> _rows = __threads(_statement);
        return _rows.isEmpty() ? null : _rows.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public MessageThread getThread(final long id) {
    // Returns the first matching row, or null when there is none.
    final List<MessageThread> _rows = __threadsOnce(__acquire("SELECT * FROM Thread WHERE id = ?", id));
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public Flowable<List<MessageThread>> streamThreads(final List<Long> threadIds) {
    // Expands the list into one placeholder per id. With no ORDER BY, the row order is not tied to
    // the order of threadIds.
    return __flowable(__acquire("SELECT * FROM Thread WHERE id IN (:list)", threadIds));
  }

  @Override
  public List<MessageThread> getThreadsByIds(final List<Long> threadIds) {
    return __threadsOnce(__acquire("SELECT * FROM Thread WHERE id IN (:list)", threadIds));
  }

  @Override
  public DataSource.Factory<Integer, ExtendedThread> getSentThreadsPager(final int folderId, final String filterType) {
    // SORT turns "SENT" into lastMessageSentTimestamp; DRAFT and SCHEDULED below pick their own
    // columns the same way.
    return __folderPager(folderId, filterType, "SENT");
  }

  @Override
  public DataSource.Factory<Integer, ExtendedThread> getDraftThreadsPager(final int folderId, final String filterType) {
    return __folderPager(folderId, filterType, "DRAFT");
  }

  @Override
  public DataSource.Factory<Integer, ExtendedThread> getScheduledThreadsPager(final int folderId, final String filterType) {
    return __folderPager(folderId, filterType, "SCHEDULED");
  }

  /**
   * Arguments run as folderId for PINNED, folderId for IN_FOLDER, category, then showPinnedAtTop
   * bound as 1 or 0. The ORDER BY uses isPinned through its select-list alias.
   */
  @Override
  public DataSource.Factory<Integer, ExtendedThread> getPinnedThreadsPager(final int folderId, final String category,
      final boolean showPinnedAtTop) {
    // With showPinnedAtTop the folder's pinned threads come first, each group newest first.
    return __pager(__acquire("SELECT Thread.*, " + PINNED + " FROM Thread WHERE " + IN_FOLDER + " AND " + CATEGORY
        + " ORDER BY CASE WHEN ? THEN isPinned ELSE 0 END DESC, lastMessageReceivedTimestamp DESC",
        folderId, folderId, category, showPinnedAtTop), "Thread", "FolderThreads", "PinnedThread");
  }

  @Override
  public Completable setFlag(final long threadId, final int flag) {
    return Completable.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        // Bitwise OR adds the flag bits and keeps the others, so state 1 with flag 4096 becomes
        // 4097, which CATEGORY counts as PRIORITY. Setting the same flag twice changes nothing.
        // The update runs on subscribe, and its row count is dropped.
        return __update("UPDATE Thread SET state = state | ? WHERE id = ?", flag, threadId);
      }
    });
  }

  @Override
  public Completable setFlagWithPriority(final long threadId, final int flag) {
    return setFlag(threadId, flag);
  }

  /**
   * Arguments follow the ? order: folder id, filter, category, sort name and cursor. For example,
   * sortBy SENT with cursor 1000 looks for a matching thread whose lastMessageSentTimestamp is
   * below 1000. A NULL timestamp makes the comparison unknown, so that row never matches.
   */
  @Override
  public Object shouldBulkFetch(final int folderId, final String filterType, final String category, final String sortBy,
      final long cursor, final Continuation<? super Boolean> continuation) {
    // True when the folder holds a matching thread older than cursor.
    final RoomSQLiteQuery _statement = __acquire("SELECT EXISTS(SELECT 1 FROM Thread WHERE " + IN_FOLDER + " AND " + FILTER
        + " AND " + CATEGORY + " AND " + SORT + " < ?)", folderId, filterType, category, sortBy, cursor);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Returns false when no row comes back.
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public int getDraftCount() {
    // Counts threads holding at least one draft.
    return __count("SELECT COUNT(*) FROM Thread WHERE draftCount > 0");
  }

  @Override
  public void updateStarred(final List<Long> threadIds, final boolean starred) {
    // starred is bound as 1 or 0 ahead of the ids. true sets starCount to messageCount, so a
    // five-message thread gets 5, and false sets 0.
    __update("UPDATE Thread SET starCount = CASE WHEN ? THEN messageCount ELSE 0 END WHERE id IN (:list)", starred, threadIds);
  }

  @Override
  public int getScheduledCount() {
    // Counts threads with a scheduled timestamp, whatever folder they sit in.
    return __count("SELECT COUNT(*) FROM Thread WHERE firstScheduledTimestamp IS NOT NULL");
  }

  @Override
  public int getPinnedCount() {
    // DISTINCT counts a thread pinned in several folders once.
    return __count("SELECT COUNT(DISTINCT threadId) FROM PinnedThread");
  }

  @Override
  public void updateThreadFolder(final long threadId, final int labelId) {
    // Removes only this thread's row for that one folder; labelId is matched against folderId.
    __update("DELETE FROM FolderThreads WHERE threadId = ? AND folderId = ?", threadId, labelId);
  }

  @Override
  public void addLabelToThreads(final List<Long> threadIds, final int labelId) {
    // Removes each listed thread's row for that folder; listed threads not in the folder are
    // untouched.
    __update("DELETE FROM FolderThreads WHERE folderId = ? AND threadId IN (:list)", labelId, threadIds);
  }

  @Override
  public void deleteMessages(final List<Long> threadIds) {
    // Removes every folder row of the listed threads, whatever the folder.
    __update("DELETE FROM FolderThreads WHERE threadId IN (:list)", threadIds);
  }

  @Override
  public int deleteScheduledThreads(final List<Long> ids) {
    // Returns the number of label rows removed.
    return __update("DELETE FROM LabelThreads WHERE threadId IN (:list)", ids);
  }

  @Override
  public void setRead(final List<Long> threadIds, final boolean read) {
    // read is the unread state to set: all of a thread's messages unread, or none.
    __update("UPDATE Thread SET unreadCount = CASE WHEN ? THEN messageCount ELSE 0 END WHERE id IN (:list)", read, threadIds);
  }

  @Override
  public int deleteDrafts(final List<Long> ids) {
    // Removes only the thread rows; their FolderThreads and LabelThreads rows are kept.
    return __update("DELETE FROM Thread WHERE id IN (:list)", ids);
  }

  @Override
  public List<Long> insertThreadRows(final List<MessageThread> threads) {
    return __insert(__insertionAdapterOfMessageThread, threads);
  }

  @Override
  public int deleteThreadMappings(final long threadId) {
    // Returns the number of rows removed, which is 0 when the thread had none.
    return __update("DELETE FROM FolderThreads WHERE threadId = ?", threadId);
  }

  @Override
  public int deleteThreadLabels(final long threadId) {
    return __update("DELETE FROM LabelThreads WHERE threadId = ?", threadId);
  }

  @Override
  public int deleteThreadRow(final long id) {
    return __update("DELETE FROM Thread WHERE id = ?", id);
  }

  @Override
  public long insertThread(final MessageThread thread) {
    // Returns the single row id from the one-element insert.
    return __insert(__insertionAdapterOfMessageThread, Collections.singletonList(thread)).get(0);
  }

  @Override
  public List<Long> getThreadIds(final int folderId) {
    // Returns the id of every thread in the folder, in no set order, and an empty list for a
    // folder with none.
    final RoomSQLiteQuery _statement = __acquire("SELECT threadId FROM FolderThreads WHERE folderId = ?", folderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getLong(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ThreadTransaction getTransaction(final long threadId) {
    // Returns the first row, or null when the thread is absent.
    final RoomSQLiteQuery _statement = __acquire("SELECT cid, id, transactionId FROM Thread WHERE id = ?", threadId);
    __db.assertNotSuspendingTransaction();
    try {
      final List<ThreadTransaction> _rows = __readTransactions(_statement);
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, ExtendedThread> getFolderThreadsPager(final int folderId, final String filterType,
      final String category) {
    // folderId goes twice, for PINNED and IN_FOLDER, then the filter and category names. Order is
    // by received time only, newest first.
    return __pager(__acquire("SELECT Thread.*, " + PINNED + " FROM Thread WHERE " + IN_FOLDER + " AND " + FILTER + " AND "
        + CATEGORY + " ORDER BY lastMessageReceivedTimestamp DESC", folderId, folderId, filterType, category),
        "Thread", "FolderThreads", "PinnedThread");
  }

  @Override
  public void updateDraftsThreadId(final long oldThreadId, final long newThreadId) {
    // Rewrites threadId on every Message row of the old thread, a table outside this class's
    // adapters.
    __update("UPDATE Message SET threadId = ? WHERE threadId = ?", newThreadId, oldThreadId);
  }

  @Override
  public void insertLabels(final long threadId, final List<Integer> labelIds) {
    // Replaces the whole stored list with the same text form the insertion adapter writes for
    // labelIds.
    __update("UPDATE Thread SET labelIds = ? WHERE id = ?", ThreadConverters.folderListToString(labelIds), threadId);
  }

  @Override
  public List<FolderThread> getFolderMappings(final long threadId) {
    final RoomSQLiteQuery _statement = __acquire("SELECT threadId, folderId FROM FolderThreads WHERE threadId = ?", threadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FolderThread> _result = new ArrayList<FolderThread>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Column 0 is the thread id and column 1 the folder id, matching the SELECT.
        _result.add(new FolderThread(_cursor.getLong(0), _cursor.getInt(1)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertFolderMappings(final List<FolderThread> mapping) {
    return __insert(__insertionAdapterOfFolderThread, mapping);
  }

  @Override
  public DataSource.Factory<Integer, ExtendedThread> getLabelThreadsPager(final int labelId, final List<Integer> excludedFolderIds) {
    // Keeps threads with the label except those in any excluded folder. The constant NULL AS
    // isPinned gives every ExtendedThread null. Changes to Thread, LabelThreads and FolderThreads
    // invalidate the pages.
    return __pager(__acquire("SELECT Thread.*, NULL AS isPinned FROM Thread WHERE id IN (SELECT threadId FROM LabelThreads WHERE labelId = ?)"
        + " AND id NOT IN (SELECT threadId FROM FolderThreads WHERE folderId IN (:list)) ORDER BY lastMessageReceivedTimestamp DESC",
        labelId, excludedFolderIds), "Thread", "LabelThreads", "FolderThreads");
  }

  @Override
  public Single<List<MessageThread>> getLabelThreads(final int labelId, final List<Integer> excludedFolderIds, final int limit) {
    // Binds labelId, then the expanded excluded ids, then limit for LIMIT.
    return __single(__acquire("SELECT * FROM Thread WHERE id IN (SELECT threadId FROM LabelThreads WHERE labelId = ?)"
        + " AND id NOT IN (SELECT threadId FROM FolderThreads WHERE folderId IN (:list)) ORDER BY lastMessageReceivedTimestamp DESC LIMIT ?",
        labelId, excludedFolderIds, limit));
  }

  @Override
  public void updateScheduledThreadId(final long oldThreadId, final long newThreadId) {
    // With OR REPLACE, when moving a row onto the new id would break a uniqueness constraint,
    // SQLite removes the conflicting row and goes on instead of failing.
    __update("UPDATE OR REPLACE FolderThreads SET threadId = ? WHERE threadId = ?", newThreadId, oldThreadId);
  }

  @Override
  public List<Long> insertThreadFolderMappings(final List<LabelThread> mapping) {
    // Writes into LabelThreads through the label adapter.
    return __insert(__insertionAdapterOfLabelThread, mapping);
  }

  @Override
  public Single<List<ThreadTransaction>> getThreadTransactions(final List<Long> threadIds) {
    final RoomSQLiteQuery _statement = __acquire("SELECT cid, id, transactionId FROM Thread WHERE id IN (:list)", threadIds);
    // The statement is released in finalize, so each run of the callable can reuse it.
    return RxRoom.createSingle(new Callable<List<ThreadTransaction>>() {
      @Override
      public List<ThreadTransaction> call() {
        return __readTransactions(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<MessageThread>> getThreadsForIds(final List<Long> threadIds) {
    return __single(__acquire("SELECT * FROM Thread WHERE id IN (:list)", threadIds));
  }

  @Override
  public Single<List<MessageThread>> getFolderThreads(final int folderId, final String filterType, final String category,
      final String sortBy, final int limit) {
    // This query has no PINNED column, so folderId appears once. limit is bound last for LIMIT.
    return __single(__acquire("SELECT * FROM Thread WHERE " + IN_FOLDER + " AND " + FILTER + " AND " + CATEGORY
        + " ORDER BY " + SORT + " DESC LIMIT ?", folderId, filterType, category, sortBy, limit));
  }

  @Override
  public Single<MessageThread> getThreadSingle(final long id) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM Thread WHERE id = ?", id);
    return RxRoom.createSingle(new Callable<MessageThread>() {
      @Override
      public MessageThread call() {
        final List<MessageThread> _rows = __threads(_statement);
        if (_rows.isEmpty()) {
          // Makes the Single fail instead of emitting when no thread has that id.
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        }
        return _rows.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Long> updateThreads(final List<MessageThread> threads) {
    // Runs the inherited steps in one transaction so they all commit or all roll back. The nested
    // transactions that __update and __insert open join this outer one.
    __db.beginTransaction();
    try {
      final List<Long> _result = super.updateThreads(threads);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteThread(final long threadId) {
    // Same wrapping as updateThreads, so the inherited deletes commit or roll back together.
    __db.beginTransaction();
    try {
      super.deleteThread(threadId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  List<ThreadTransaction> __readTransactions(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ThreadTransaction> _result = new ArrayList<ThreadTransaction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Positions match SELECT cid, id, transactionId, and only cid is read as nullable.
        _result.add(new ThreadTransaction(_cursor.isNull(0) ? null : _cursor.getLong(0), _cursor.getLong(1), _cursor.getLong(2)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /** One MessageThread per row of a cursor over the Thread table's columns. */
  static List<MessageThread> __readThreads(Cursor _cursor) {
    // Columns are looked up by name, so Thread.* may come in any order and an extra isPinned
    // column is ignored. A missing column makes getColumnIndexOrThrow throw.
    final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
    final int _cursorIndexOfStarCount = CursorUtil.getColumnIndexOrThrow(_cursor, "starCount");
    final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
    final int _cursorIndexOfAttachmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentCount");
    final int _cursorIndexOfDraftCount = CursorUtil.getColumnIndexOrThrow(_cursor, "draftCount");
    final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
    final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
    final int _cursorIndexOfFolderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "folderIds");
    final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageReceivedTimestamp");
    final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSentTimestamp");
    final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDraftTimestamp");
    final int _cursorIndexOfScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "firstScheduledTimestamp");
    final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
    final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
    final int _cursorIndexOfLabelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "labelIds");
    final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
    final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
    final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
    final List<MessageThread> _result = new ArrayList<MessageThread>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Decodes the from, to and bcc text columns back into participant lists.
      final ThreadParticipant _participants = new ThreadParticipant(
          ThreadConverters.stringToParticipantList(_cursor.getString(_cursorIndexOfFrom)),
          ThreadConverters.stringToParticipantList(_cursor.getString(_cursorIndexOfTo)),
          ThreadConverters.stringToParticipantList(_cursor.getString(_cursorIndexOfBcc)));
      // Arguments follow the MessageThread constructor order. cid, the four timestamps and v are
      // read as null when NULL, folderIds is copied into a new ArrayList, and the last argument is
      // always null.
      _result.add(new MessageThread(
          _cursor.isNull(_cursorIndexOfCid) ? null : _cursor.getLong(_cursorIndexOfCid),
          _cursor.getLong(_cursorIndexOfId),
          _cursor.getInt(_cursorIndexOfUnreadCount),
          _cursor.getInt(_cursorIndexOfStarCount),
          _cursor.getInt(_cursorIndexOfMessageCount),
          _cursor.getInt(_cursorIndexOfAttachmentCount),
          _cursor.getInt(_cursorIndexOfDraftCount),
          _cursor.getString(_cursorIndexOfSubject),
          _cursor.getString(_cursorIndexOfSnippet),
          new ArrayList<Integer>(ThreadConverters.stringToFolderList(_cursor.getString(_cursorIndexOfFolderIds))),
          _cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived),
          _cursor.isNull(_cursorIndexOfSent) ? null : _cursor.getLong(_cursorIndexOfSent),
          _cursor.isNull(_cursorIndexOfDraft) ? null : _cursor.getLong(_cursorIndexOfDraft),
          _cursor.isNull(_cursorIndexOfScheduled) ? null : _cursor.getLong(_cursorIndexOfScheduled),
          _cursor.isNull(_cursorIndexOfV) ? null : _cursor.getLong(_cursorIndexOfV),
          _cursor.getInt(_cursorIndexOfState),
          _participants,
          _cursor.getLong(_cursorIndexOfTransactionId),
          ThreadConverters.stringToFolderList(_cursor.getString(_cursorIndexOfLabelIds)),
          null));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    // This class needs no type converters from Room.
    return Collections.emptyList();
  }

  /** Runs one statement of [sql] on [db] and closes it; the number of rows it changed. */
  static int __execute(RoomDatabase db, String sql) throws Exception {
    final SupportSQLiteStatement _stmt = db.compileStatement(sql);
    try {
      // Returns the number of rows the statement changed, and the statement is closed even if it
      // throws.
      return _stmt.executeUpdateDelete();
    } finally {
      _stmt.close();
    }
  }

  @Override
  public Observable<Integer> deleteAll() {
    return Observable.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Clears the three mapping tables before Thread in one transaction. The returned count
        // covers only the removed Thread rows.
        __db.beginTransaction();
        try {
          __execute(__db, "DELETE FROM `FolderThreads`");
          __execute(__db, "DELETE FROM `LabelThreads`");
          __execute(__db, "DELETE FROM `PinnedThread`");
          final int _result = __execute(__db, "DELETE FROM `Thread`");
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
