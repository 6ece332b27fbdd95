/*
 * Implements MessageDao by turning each method into one SQL statement and running it through a few
 * shared helpers. Writes go through __update, which runs one statement in its own transaction and
 * returns the changed-row count, or through __insert with one of the four insertion adapters.
 * __completable wraps an __update so it runs only on subscription. Reads bind a RoomSQLiteQuery
 * and pass its cursor to a RowReader: __list and __first run at once, __singleList, __singleFirst
 * and __maybe run on subscription, and __flowableList, __flowableFirst and observeUnreadCount run
 * again whenever a listed table changes. Arguments are always passed in the order their
 * placeholders appear in the final SQL, including those inside the shared fragments.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import androidx.paging.DataSource;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import to.go.db.converters.MessageConverters;
import to.go.db.converters.ThreadConverters;

/**
 * MessageDao over the Message table, a message's labels (LabelMessages), its local files
 * (LocalFile, tied to it by cid) and the files downloaded for it (DownloadedFile). Address lists,
 * files, MIME parts and additional info are kept as JSON (MessageConverters), label ids like a
 * thread's (ThreadConverters), booleans as 0 or 1; the headers fill the messageID,
 * replyMessageHeaderId, messageHeaderIdHash and date columns.
 *
 * The folder queries take the thread list's filter (ALL, UNREAD, STARRED) and category (NONE,
 * PRIORITY for state flag 4096, OTHER) names and give the newest messages first. The deletes that
 * MessageDao combines split the same way its own methods do: deleteMessageByMessageId and
 * deleteMessagesByIds clear label rows, deleteMessageRowById and deleteMessageRows message rows.
 * checkMessageExists answers whether the message is stored without a body (isBodyAbsent),
 * getMessageBodyById gives a stored body shorter than the limit, getThreadTimestamp the date of
 * the thread's first message in the folder and getLatestTimestamp that of its last.
 */
public final class MessageDao_Impl extends MessageDao {
  /**
   * Needs one bound filter name, and the CASE yields the condition itself. With 'UNREAD' it
   * becomes unread = 1. With 'STARRED' it becomes star = 1. Any other name, such as 'ALL', falls
   * to ELSE 1, which keeps every row.
   */
  static final String FILTER = "CASE ? WHEN 'UNREAD' THEN unread = 1 WHEN 'STARRED' THEN star = 1 ELSE 1 END";

  /**
   * Needs one bound category name and tests bit 4096 of state. For example, state 4100 (4096 + 4)
   * gives 4100 & 4096 = 4096, so it counts as PRIORITY. State 4 gives 0, so it counts as OTHER.
   * Any other name keeps every row.
   */
  static final String CATEGORY = "CASE ? WHEN 'PRIORITY' THEN (state & 4096) != 0 WHEN 'OTHER' THEN (state & 4096) = 0 ELSE 1 END";

  /**
   * Sits in the select list, so its folder-id placeholder comes before every WHERE placeholder.
   * That is why callers pass folderId twice. The isPinned column it adds is read back by __pager.
   */
  static final String PINNED = "EXISTS(SELECT 1 FROM PinnedMessage WHERE PinnedMessage.folderId = ? AND PinnedMessage.messageId = Message.id) AS isPinned";

  /**
   * Binds the label id first and then the list of excluded folder ids into (:list). For example,
   * label 7 with excluded folders [3] selects messages labelled 7 whose folderId is not 3.
   */
  static final String IN_LABEL = "id IN (SELECT messageId FROM LabelMessages WHERE labelId = ?) AND folderId NOT IN (:list)";

  /**
   * The database every helper runs its statements and transactions on. The same instance backs the
   * insertion adapters and the change tracking that the Flowable and paged readers rely on.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole Message rows with INSERT OR REPLACE, so a row that conflicts on a key is replaced
   * rather than rejected.
   */
  public final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  public final EntityInsertionAdapter<LabelMessages> __insertionAdapterOfLabelMessages;

  public final EntityInsertionAdapter<LocalFile> __insertionAdapterOfLocalFile;

  public final EntityInsertionAdapter<DownloadedFile> __insertionAdapterOfDownloadedFile;

  /**
   * Builds the four insertion adapters once per DAO, and __insert reuses them for every insert.
   */
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Message` (`cid`,`id`,`umid`,`folderId`,`threadId`,`subject`,`snippet`,`to`,`from`,`bcc`,`cc`,`body`,`replyTo`,`files`,`mimePartInfos`,`unread`,`star`,`draft`,`tracked`,`state`,`bodyLength`,`labelIds`,`additionalInfo`,`flowId`,`queued`,`messageID`,`replyMessageHeaderId`,`messageHeaderIdHash`,`date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 29 values from index 1 onward, in exactly the order of the column list in
      // createQuery. Adding, removing or reordering a column means changing both lists together,
      // or values land in the wrong columns. Addresses, files, MIME parts, label ids and
      // additional info are turned into strings first. The last four values come from the
      // message's headers.
      @Override
      public void bind(SupportSQLiteStatement statement, Message entity) {
        final MessageHeaders _headers = entity.getHeaders();
        ThreadDao_Impl.__bindArgs(statement, 1, entity.getCid(), entity.getMessageId(), entity.getUmid(),
            entity.getFolderId(), entity.getThreadId(), entity.getSubject(), entity.getSnippet(),
            MessageConverters.addressesToString(entity.getTo()), MessageConverters.addressesToString(entity.getFrom()),
            MessageConverters.addressesToString(entity.getBcc()), MessageConverters.addressesToString(entity.getCc()),
            entity.getBody(), MessageConverters.addressesToString(entity.getReplyTo()),
            MessageConverters.fileInfosToString(entity.getFiles()), __mimePartsToString(entity.getMimePartInfos()),
            entity.isUnread(), entity.isStarred(), entity.isDraft(), entity.isTracked(), entity.getState(),
            entity.getBodyLength(), ThreadConverters.folderListToString(entity.getLabelIds()),
            MessageConverters.itemToString(entity.getAdditionalInfo()), entity.getFlowId(), entity.isQueued(),
            _headers.getMessageHeaderId(), _headers.getReplyMessageHeaderId(), _headers.getMessageHeaderIdHash(),
            _headers.getDate());
      }
    };
    this.__insertionAdapterOfLabelMessages = new EntityInsertionAdapter<LabelMessages>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LabelMessages` (`messageId`,`labelId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LabelMessages entity) {
        // The message id goes in as a string and the label id as a long, matching the two
        // placeholders in order.
        statement.bindString(1, entity.getMessageId());
        statement.bindLong(2, entity.getLabelId());
      }
    };
    this.__insertionAdapterOfLocalFile = new EntityInsertionAdapter<LocalFile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LocalFile` (`id`,`uri`,`cid`,`name`,`size`,`contentType`,`disposition`) VALUES (?,?,?,?,?,?,?)";
      }

      // The uri and the disposition are stored as strings through MessageConverters, and
      // __readLocalFiles reads them back with the matching stringToUri and stringToContent.
      @Override
      public void bind(SupportSQLiteStatement statement, LocalFile entity) {
        ThreadDao_Impl.__bindArgs(statement, 1, entity.getId(), MessageConverters.uriToString(entity.getUri()),
            entity.getCid(), entity.getName(), entity.getSize(), entity.getContentType(),
            MessageConverters.contentToString(entity.getDisposition()));
      }
    };
    this.__insertionAdapterOfDownloadedFile = new EntityInsertionAdapter<DownloadedFile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DownloadedFile` (`mid`,`fileId`,`uri`,`lastReadTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadedFile entity) {
        // mid and fileId together select the row that getDownloadedFile, updateLastReadTime and
        // the DownloadedFile deletes look up.
        ThreadDao_Impl.__bindArgs(statement, 1, entity.getMid(), entity.getFileId(),
            MessageConverters.uriToString(entity.getUri()), entity.getLastReadTime());
      }
    };
  }

  /**
   * Stores MIME parts with the read-receipt converter through a raw Map cast, so no generic type
   * check applies. __stringToMimeParts must use the matching stringToReadReceipts; if one side
   * changes, the other must change with it. A null map is stored as null.
   */
  @SuppressWarnings("unchecked")
  static String __mimePartsToString(Map<MimePartId, ? extends List<MimePartInfo>> parts) {
    return parts == null ? null : MessageConverters.readReceiptsToString((Map) parts);
  }

  /**
   * A null column value gives a null map without calling the converter.
   */
  @SuppressWarnings("unchecked")
  static Map<MimePartId, List<MimePartInfo>> __stringToMimeParts(String value) {
    return value == null ? null : (Map) MessageConverters.stringToReadReceipts(value);
  }

  // ---- running statements ----

  int __update(String sql, Object... args) {
    // Fails fast when called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _query = ThreadDao_Impl.__acquire(sql, args);
    // The SQL is compiled after __acquire has built the query text. The bound values are then
    // copied onto the compiled statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_query.getSql());
    _query.bindTo(_stmt);
    __db.beginTransaction();
    try {
      // Returns how many rows the UPDATE or DELETE changed, so 0 means no row matched. Without
      // setTransactionSuccessful, endTransaction would roll the change back.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing only after endTransaction keeps the query object alive until the statement has
      // run. Release happens on failure too.
      _query.release();
    }
  }

  /**
   * Nothing runs until subscription, and each subscription runs the statement again. The row count
   * is discarded, so callers only learn whether the statement completed or failed.
   */
  Completable __completable(final String sql, final Object... args) {
    return Completable.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        return __update(sql, args);
      }
    });
  }

  <T> List<Long> __insert(EntityInsertionAdapter<T> adapter, Collection<? extends T> entities) {
    // Inserts every entity in one transaction, so an exception part-way through rolls back all of
    // them. The result holds one row id per entity, in the order of the collection.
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

  /** How one row of a cursor becomes a value. */
  interface RowReader<T> {
    /**
     * Reads every remaining row with moveToNext, so it expects a cursor positioned before its
     * first row. __read owns the cursor and closes it afterwards.
     */
    List<T> read(Cursor cursor);
  }

  /**
   * Wraps __readMessages so it can be passed as a RowReader. It is used for every query that
   * selects whole Message rows.
   */
  final RowReader<Message> __messages = new RowReader<Message>() {
    @Override
    public List<Message> read(Cursor cursor) {
      return __readMessages(cursor);
    }
  };

  final RowReader<LocalFile> __localFiles = new RowReader<LocalFile>() {
    @Override
    public List<LocalFile> read(Cursor cursor) {
      return __readLocalFiles(cursor);
    }
  };

  final RowReader<DownloadedFile> __downloadedFiles = new RowReader<DownloadedFile>() {
    @Override
    public List<DownloadedFile> read(Cursor cursor) {
      // Columns are looked up by name, so the order of columns in the SELECT does not matter. A
      // missing column makes getColumnIndexOrThrow throw.
      final int _mid = CursorUtil.getColumnIndexOrThrow(cursor, "mid");
      final int _fileId = CursorUtil.getColumnIndexOrThrow(cursor, "fileId");
      final int _uri = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
      final int _lastReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastReadTime");
      final List<DownloadedFile> _result = new ArrayList<DownloadedFile>(cursor.getCount());
      while (cursor.moveToNext()) {
        _result.add(new DownloadedFile(cursor.getString(_mid), cursor.getString(_fileId),
            MessageConverters.stringToUri(cursor.getString(_uri)), cursor.getLong(_lastReadTime)));
      }
      return _result;
    }
  };

  /**
   * Reads only column 0 and keeps SQL NULL as null. This matters for MAX and MIN over no rows,
   * which still return one row holding NULL.
   */
  static final RowReader<Long> LONGS = new RowReader<Long>() {
    @Override
    public List<Long> read(Cursor cursor) {
      final List<Long> _result = new ArrayList<Long>(cursor.getCount());
      while (cursor.moveToNext()) {
        _result.add(cursor.isNull(0) ? null : cursor.getLong(0));
      }
      return _result;
    }
  };

  /**
   * Reads column 0 and keeps SQL NULL as null, so a NULL subject or body arrives as null rather
   * than a string.
   */
  static final RowReader<String> STRINGS = new RowReader<String>() {
    @Override
    public List<String> read(Cursor cursor) {
      final List<String> _result = new ArrayList<String>(cursor.getCount());
      while (cursor.moveToNext()) {
        _result.add(cursor.isNull(0) ? null : cursor.getString(0));
      }
      return _result;
    }
  };

  /**
   * Reads column 0 with no null check and is used for COUNT and id columns.
   */
  static final RowReader<Integer> INTS = new RowReader<Integer>() {
    @Override
    public List<Integer> read(Cursor cursor) {
      final List<Integer> _result = new ArrayList<Integer>(cursor.getCount());
      while (cursor.moveToNext()) {
        _result.add(cursor.getInt(0));
      }
      return _result;
    }
  };

  /**
   * Treats NULL and 0 as false and any other integer as true. EXISTS and comparison results are
   * always 0 or 1.
   */
  static final RowReader<Boolean> BOOLEANS = new RowReader<Boolean>() {
    @Override
    public List<Boolean> read(Cursor cursor) {
      final List<Boolean> _result = new ArrayList<Boolean>(cursor.getCount());
      while (cursor.moveToNext()) {
        _result.add(!cursor.isNull(0) && cursor.getInt(0) != 0);
      }
      return _result;
    }
  };

  <T> List<T> __read(RoomSQLiteQuery _statement, RowReader<T> reader) {
    // Opens the cursor with Room's DBUtil without a cancellation signal. The finally block always
    // closes the cursor, even if the reader throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return reader.read(_cursor);
    } finally {
      _cursor.close();
    }
  }

  /** Runs a query once on the calling thread. */
  <T> List<T> __list(RowReader<T> reader, String sql, Object... args) {
    // The query is acquired before the assertion. The finally block still releases it when the
    // assertion throws.
    final RoomSQLiteQuery _statement = ThreadDao_Impl.__acquire(sql, args);
    __db.assertNotSuspendingTransaction();
    try {
      return __read(_statement, reader);
    } finally {
      _statement.release();
    }
  }

  <T> T __first(RowReader<T> reader, String sql, Object... args) {
    // Runs the full query and keeps only the first element. It gives null for no rows and also
    // when the first value is itself null. Callers that unbox, such as getTotalCount, only use
    // queries like COUNT(*) or EXISTS, which always yield a row.
    final List<T> _rows = __list(reader, sql, args);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  /** The query's rows, now and again after each change to one of the tables. */
  <T> Flowable<List<T>> __flowableList(final String[] tables, final RowReader<T> reader, String sql, Object... args) {
    // The query is acquired once, and every re-run after a table change reuses it. It is released
    // only when the Callable is finalized, so it lives as long as the Flowable is reachable.
    final RoomSQLiteQuery _statement = ThreadDao_Impl.__acquire(sql, args);
    return RxRoom.createFlowable(__db, false, tables, new Callable<List<T>>() {
      @Override
      public List<T> call() {
        return __read(_statement, reader);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /** The query's first row, now and after each change; nothing is emitted while there is none. */
  <T> Flowable<T> __flowableFirst(final String[] tables, final RowReader<T> reader, String sql, Object... args) {
    // Like __flowableList, this reuses one query for every re-run and releases it when the
    // Callable is finalized.
    final RoomSQLiteQuery _statement = ThreadDao_Impl.__acquire(sql, args);
    return RxRoom.createFlowable(__db, false, tables, new Callable<T>() {
      @Override
      public T call() {
        final List<T> _rows = __read(_statement, reader);
        return _rows.isEmpty() ? null : _rows.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  <T> Single<List<T>> __singleList(final RowReader<T> reader, final String sql, final Object... args) {
    // The query is acquired inside call, so each subscription binds, runs and releases its own
    // copy.
    return RxRoom.createSingle(new Callable<List<T>>() {
      @Override
      public List<T> call() {
        final RoomSQLiteQuery _statement = ThreadDao_Impl.__acquire(sql, args);
        try {
          return __read(_statement, reader);
        } finally {
          _statement.release();
        }
      }
    });
  }

  /** The query's first row; EmptyResultSetException when there is none. */
  <T> Single<T> __singleFirst(final RowReader<T> reader, final String sql, final Object... args) {
    // Also throws when the first row holds NULL. For example, getMessageBodyById errors when the
    // matched message has no body. checkMessageExists never hits the empty case, because EXISTS
    // always returns one row.
    return RxRoom.createSingle(new Callable<T>() {
      @Override
      public T call() {
        final RoomSQLiteQuery _statement = ThreadDao_Impl.__acquire(sql, args);
        try {
          final List<T> _rows = __read(_statement, reader);
          if (_rows.isEmpty() || _rows.get(0) == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _rows.get(0);
        } finally {
          _statement.release();
        }
      }
    });
  }

  <T> Maybe<T> __maybe(final RowReader<T> reader, final String sql, final Object... args) {
    // Runs through __list, so it checks for a suspending transaction and releases the query each
    // time. A null result makes the Maybe complete with no value instead of failing.
    return Maybe.fromCallable(new Callable<T>() {
      @Override
      public T call() {
        final List<T> _rows = __list(reader, sql, args);
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    });
  }

  /** A paged list of the query's messages, each with whether it is pinned (null for no folder). */
  DataSource.Factory<Integer, ExtendedMessage> __pager(final String[] tables, String sql, Object... args) {
    // One query is shared by every DataSource the factory creates. The tables tell
    // LimitOffsetDataSource when to invalidate the paged list.
    final RoomSQLiteQuery _statement = ThreadDao_Impl.__acquire(sql, args);
    return new DataSource.Factory<Integer, ExtendedMessage>() {
      @Override
      public LimitOffsetDataSource<ExtendedMessage> create() {
        return new LimitOffsetDataSource<ExtendedMessage>(__db, _statement, false, tables) {
          @Override
          protected List<ExtendedMessage> convertRows(Cursor cursor) {
            // __readMessages leaves the cursor after its last row. Moving back to position -1 lets
            // the loop walk the same rows again to read isPinned for each message in order.
            final List<Message> _messages = __readMessages(cursor);
            final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndex(cursor, "isPinned");
            final List<ExtendedMessage> _result = new ArrayList<ExtendedMessage>(_messages.size());
            cursor.moveToPosition(-1);
            for (Message _message : _messages) {
              cursor.moveToNext();
              // isPinned is null when the column is missing (getColumnIndex returns -1) or when
              // its value is NULL, as in getLabelMessagesPaged's NULL AS isPinned. Otherwise it is
              // true for 1 and false for 0.
              final Boolean _pinned = _cursorIndexOfIsPinned == -1 || cursor.isNull(_cursorIndexOfIsPinned)
                  ? null : cursor.getInt(_cursorIndexOfIsPinned) != 0;
              _result.add(new ExtendedMessage(_message, _pinned));
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * The table list for observers that depend only on Message. The same array object is passed to
   * every such observer.
   */
  static final String[] MESSAGE = {"Message"};

  // ---- MessageDao ----

  @Override
  public Flowable<List<Message>> observeMessagesForThread(final long threadId) {
    // Emits the thread's messages oldest first, and emits again after any write to Message.
    return __flowableList(MESSAGE, __messages, "SELECT * FROM Message WHERE threadId = ? ORDER BY date", threadId);
  }

  @Override
  public DataSource.Factory<Integer, ExtendedMessage> getLabelMessagesPaged(final int labelId, final List<Integer> exFolderIds) {
    // Also observes LabelMessages, so the pages refresh when a label mapping changes as well as
    // when a message changes.
    return __pager(new String[]{"Message", "LabelMessages"}, "SELECT Message.*, NULL AS isPinned FROM Message WHERE "
        + IN_LABEL + " ORDER BY date DESC", labelId, exFolderIds);
  }

  @Override
  public DataSource.Factory<Integer, ExtendedMessage> getFolderCategoryMessagesPaged(final int folderId, final String category,
      final String filterType, final String sortBy) {
    // The arguments follow placeholder order: folderId for PINNED in the select list, folderId for
    // the WHERE, the filter name, then the category name. sortBy is not bound, so the order is
    // always newest first.
    return __pager(new String[]{"Message", "PinnedMessage"}, "SELECT Message.*, " + PINNED + " FROM Message WHERE folderId = ? AND "
        + FILTER + " AND " + CATEGORY + " ORDER BY date DESC", folderId, folderId, filterType, category);
  }

  @Override
  public DataSource.Factory<Integer, ExtendedMessage> getFolderMessagesPaged(final int folderId, final String filterType,
      final boolean showPinnedAtTop) {
    // The ORDER BY placeholder takes showPinnedAtTop. When it is true, rows with isPinned 1 come
    // before the rest, and each group is newest first. When it is false, every row sorts as 0 and
    // only the date decides.
    return __pager(new String[]{"Message", "PinnedMessage"}, "SELECT Message.*, " + PINNED + " FROM Message WHERE folderId = ? AND "
        + FILTER + " ORDER BY CASE WHEN ? THEN isPinned ELSE 0 END DESC, date DESC", folderId, folderId, filterType, showPinnedAtTop);
  }

  @Override
  public Single<List<Message>> getFolderMessages(final int folderId, final String category, final String filterType,
      final String sortBy, final int limit) {
    // Unlike the paged queries, this one has no PINNED fragment, so folderId is bound only once.
    // The limit is the last placeholder. sortBy is not bound.
    return __singleList(__messages, "SELECT * FROM Message WHERE folderId = ? AND " + FILTER + " AND " + CATEGORY
        + " ORDER BY date DESC LIMIT ?", folderId, filterType, category, limit);
  }

  @Override
  public void updateThreadFolder(final long threadId, final int folderId) {
    // Moves every message of the thread, whatever folder it was in before.
    __update("UPDATE Message SET folderId = ? WHERE threadId = ?", folderId, threadId);
  }

  @Override
  public Flowable<Boolean> isMessageDeleted(final String messageId) {
    // Emits true once no row has this id, including when the id was never stored.
    return __flowableFirst(MESSAGE, BOOLEANS, "SELECT NOT EXISTS(SELECT 1 FROM Message WHERE id = ?)", messageId);
  }

  @Override
  public Flowable<Boolean> observeThreadPinned(final long threadId) {
    // Watches only PinnedThread, so pinning or unpinning the thread makes it emit again.
    return __flowableFirst(new String[]{"PinnedThread"}, BOOLEANS, "SELECT EXISTS(SELECT 1 FROM PinnedThread WHERE threadId = ?)", threadId);
  }

  @Override
  public void updateMessageRecord(final long cid, final String newId, final Long newUmid,
      final Map<MimePartId, ? extends List<MimePartInfo>> mimePartInfos, final long newThreadId, final String messageHeaderId,
      final Long date) {
    // Finds the row by cid and replaces its server-side id, umid, MIME parts, thread, header id
    // and date in one statement. Passing null for umid, mimePartInfos or date stores NULL.
    __update("UPDATE Message SET id = ?, umid = ?, mimePartInfos = ?, threadId = ?, messageID = ?, date = ? WHERE cid = ?",
        newId, newUmid, __mimePartsToString(mimePartInfos), newThreadId, messageHeaderId, date, cid);
  }

  @Override
  public Message findMessage(final String id) {
    return __first(__messages, "SELECT * FROM Message WHERE id = ?", id);
  }

  @Override
  public Single<List<Message>> getLabelMessages(final int labelId, final List<Integer> exFolderIds, final int limit) {
    return __singleList(__messages, "SELECT * FROM Message WHERE " + IN_LABEL + " ORDER BY date DESC LIMIT ?", labelId, exFolderIds, limit);
  }

  @Override
  public Single<Message> getMessage(final String id) {
    return __singleFirst(__messages, "SELECT * FROM Message WHERE id = ?", id);
  }

  @Override
  public Single<List<Message>> getMessageForIds(final List<String> messageIds) {
    return __singleList(__messages, "SELECT * FROM Message WHERE id IN (:list)", messageIds);
  }

  /**
   * MAX over no matching rows still returns one row holding NULL, so the result is null when the
   * thread has no message in that folder.
   */
  @Override
  public Long getLatestTimestamp(final long threadId, final int folderId) {
    return __first(LONGS, "SELECT MAX(date) FROM Message WHERE threadId = ? AND folderId = ?", threadId, folderId);
  }

  @Override
  public int moveMessagesToFolder(final List<String> ids, final int folderId) {
    // Returns the number of messages moved, so ids that match no row add nothing to it.
    return __update("UPDATE Message SET folderId = ? WHERE id IN (:list)", folderId, ids);
  }

  @Override
  public void updateMessageSnippet(final String messageId, final String snippet) {
    __update("UPDATE Message SET snippet = ? WHERE id = ?", snippet, messageId);
  }

  @Override
  public Long getThreadTimestamp(final long threadId, final int folderId) {
    return __first(LONGS, "SELECT MIN(date) FROM Message WHERE threadId = ? AND folderId = ?", threadId, folderId);
  }

  @Override
  public int deleteMessageByMessageId(final String messageId) {
    // Despite its name, this deletes only the message's LabelMessages rows. The Message row stays.
    return __update("DELETE FROM LabelMessages WHERE messageId = ?", messageId);
  }

  @Override
  public Message getMessageByIdAndCid(final String id, final long cid) {
    return __first(__messages, "SELECT * FROM Message WHERE id = ? AND cid = ?", id, cid);
  }

  @Override
  public void updateStarredState(final List<String> messageIds, final boolean starredState) {
    // The boolean is bound as the new star value for every listed id.
    __update("UPDATE Message SET star = ? WHERE id IN (:list)", starredState, messageIds);
  }

  @Override
  public Completable addFlags(final List<String> messageIds, final int flag) {
    // ORs the flag into state and leaves bits already set. For example, state 4 with flag 4096
    // becomes 4100, and adding 4096 again changes nothing.
    return __completable("UPDATE Message SET state = state | ? WHERE id IN (:list)", flag, messageIds);
  }

  @Override
  public Single<List<String>> getMessageIds(final java.util.Set<String> messageIds) {
    // Returns only the ids from the set that are stored, so the caller can compare the result with
    // its input.
    return __singleList(STRINGS, "SELECT id FROM Message WHERE id IN (:list)", messageIds);
  }

  @Override
  public Message getLatestMessage(final long threadId) {
    // Returns null when the thread has no messages.
    return __first(__messages, "SELECT * FROM Message WHERE threadId = ? ORDER BY date DESC LIMIT 1", threadId);
  }

  @Override
  public List<Long> insertMessageRows(final List<Message> messages) {
    // Each message is written as a whole row with INSERT OR REPLACE, and one row id is returned
    // per message.
    return __insert(__insertionAdapterOfMessage, messages);
  }

  @Override
  public List<String> getMessageIdsInFolder(final int folderId) {
    return __list(STRINGS, "SELECT id FROM Message WHERE folderId = ?", folderId);
  }

  @Override
  public List<String> getMessageIdsForThreads(final List<Long> threadIds, final int folderId) {
    return __list(STRINGS, "SELECT id FROM Message WHERE threadId IN (:list) AND folderId = ?", threadIds, folderId);
  }

  @Override
  public long getThreadFlagTime(final long threadId, final int flag) {
    // The date of the thread's last message with the flag; 0 when none has it.
    final Long _result = __first(LONGS, "SELECT MAX(date) FROM Message WHERE threadId = ? AND (state & ?) != 0", threadId, flag);
    // When no message has the flag, MAX returns NULL, LONGS maps it to null, and the result
    // becomes 0.
    return _result == null ? 0L : _result;
  }

  @Override
  public long getThreadLastUpdated(final long threadId) {
    final Long _result = __first(LONGS, "SELECT MAX(date) FROM Message WHERE threadId = ?", threadId);
    // 0 means the thread has no messages, because MAX over no rows gives NULL.
    return _result == null ? 0L : _result;
  }

  @Override
  public void setMessageLabels(final String messageId, final List<Integer> labelIds) {
    // Replaces the labelIds column on the message row only. LabelMessages rows are not touched.
    __update("UPDATE Message SET labelIds = ? WHERE id = ?", ThreadConverters.folderListToString(labelIds), messageId);
  }

  @Override
  public void insertDownloadedFile(final DownloadedFile file) {
    // Goes through the OR REPLACE adapter, so storing the same mid and fileId again can replace
    // the earlier row.
    __insert(__insertionAdapterOfDownloadedFile, Collections.singletonList(file));
  }

  @Override
  public Maybe<DownloadedFile> getDownloadedFile(final String mid, final String fileId) {
    // Completes empty when no file is stored for this pair.
    return __maybe(__downloadedFiles, "SELECT * FROM DownloadedFile WHERE mid = ? AND fileId = ?", mid, fileId);
  }

  @Override
  public void updateMessageFiles(final long cid, final List<MessageFile> files) {
    // Replaces the whole files column, matched by cid rather than by id.
    __update("UPDATE Message SET files = ? WHERE cid = ?", MessageConverters.fileInfosToString(files), cid);
  }

  @Override
  public List<String> getMessageIdsForThread(final long threadId) {
    return __list(STRINGS, "SELECT id FROM Message WHERE threadId = ?", threadId);
  }

  @Override
  public int deleteMessageRowById(final String id) {
    // Removes only the Message row. Its LabelMessages, LocalFile and DownloadedFile rows are left
    // in place.
    return __update("DELETE FROM Message WHERE id = ?", id);
  }

  @Override
  public Maybe<LocalFile> getFile(final String id) {
    return __maybe(__localFiles, "SELECT * FROM LocalFile WHERE id = ?", id);
  }

  @Override
  public Flowable<Message> observeMessageById(final String id) {
    // Emits nothing while the message is absent, and emits again after any Message change.
    return __flowableFirst(MESSAGE, __messages, "SELECT * FROM Message WHERE id = ?", id);
  }

  @Override
  public int getTotalCount() {
    // COUNT(*) always yields one row, so the value __first returns is never null here.
    return __first(INTS, "SELECT COUNT(*) FROM Message");
  }

  @Override
  public int getUnreadCount() {
    return __first(INTS, "SELECT COUNT(*) FROM Message WHERE unread = 1");
  }

  @Override
  public List<Integer> getFolderIds(final long threadId) {
    // DISTINCT returns each folder that holds at least one of the thread's messages exactly once.
    return __list(INTS, "SELECT DISTINCT folderId FROM Message WHERE threadId = ?", threadId);
  }

  @Override
  public Completable updateLastReadTime(final String mid, final String fileId, final long lastReadTime) {
    // Runs only on subscription. An update that matches no row still completes normally.
    return __completable("UPDATE DownloadedFile SET lastReadTime = ? WHERE mid = ? AND fileId = ?", lastReadTime, mid, fileId);
  }

  @Override
  public Flowable<Boolean> hasMessageBody(final String id) {
    // Emits false while the message has no body and true once one is stored. While the row is
    // missing, nothing is emitted.
    return __flowableFirst(MESSAGE, BOOLEANS, "SELECT body IS NOT NULL FROM Message WHERE id = ?", id);
  }

  @Override
  public String getMessageId(final long cid) {
    // Returns null when no message has this cid.
    return __first(STRINGS, "SELECT id FROM Message WHERE cid = ?", cid);
  }

  @Override
  public Single<List<DownloadedFile>> getDownloadedFilesBefore(final long timestamp) {
    return __singleList(__downloadedFiles, "SELECT * FROM DownloadedFile WHERE lastReadTime < ?", timestamp);
  }

  @Override
  public long insertFile(final LocalFile file) {
    // Inserts a single file, so the list holds exactly one row id.
    return __insert(__insertionAdapterOfLocalFile, Collections.singletonList(file)).get(0);
  }

  @Override
  public void updateMessageIdByCid(final long cid, final String messageId) {
    __update("UPDATE Message SET id = ? WHERE cid = ?", messageId, cid);
  }

  @Override
  public void updateMessageMeta(final long cid, final int value) {
    // Overwrites state completely. addFlags is the method that keeps existing bits.
    __update("UPDATE Message SET state = ? WHERE cid = ?", value, cid);
  }

  @Override
  public Message getMessageById(final String id) {
    return __first(__messages, "SELECT * FROM Message WHERE id = ?", id);
  }

  @Override
  public Message getMessageByHeaderId(final String messageHeaderId) {
    // Looks the message up by the messageID column that bind fills from the message headers.
    return __first(__messages, "SELECT * FROM Message WHERE messageID = ?", messageHeaderId);
  }

  /**
   * When the id is not stored, both subqueries give NULL, so nothing matches and an empty list is
   * emitted. Messages dated the same as the given one are included, because the date test is >=.
   */
  @Override
  public Flowable<List<Message>> observeMessagesForId(final String id) {
    // The messages of id's thread from id on, oldest first.
    return __flowableList(MESSAGE, __messages, "SELECT * FROM Message WHERE threadId = (SELECT threadId FROM Message WHERE id = ?)"
        + " AND date >= (SELECT date FROM Message WHERE id = ?) ORDER BY date", id, id);
  }

  @Override
  public Flowable<List<LocalFile>> observeAttachments(final long cid) {
    // Watches only LocalFile, so this emits again when a file for this cid is added, changed or
    // removed.
    return __flowableList(new String[]{"LocalFile"}, __localFiles, "SELECT * FROM LocalFile WHERE cid = ?", cid);
  }

  @Override
  public Flowable<CidAndFiles> observeMessageAttachments(final long cid) {
    // Reads the columns by position, so the SELECT must keep cid first and files second for
    // __cidAndFiles.
    return __flowableFirst(MESSAGE, __cidAndFiles, "SELECT cid, files FROM Message WHERE cid = ?", cid);
  }

  final RowReader<CidAndFiles> __cidAndFiles = new RowReader<CidAndFiles>() {
    @Override
    public List<CidAndFiles> read(Cursor cursor) {
      final List<CidAndFiles> _result = new ArrayList<CidAndFiles>(cursor.getCount());
      while (cursor.moveToNext()) {
        // Column 0 is the cid and column 1 the files JSON. Both depend on the SELECT order used by
        // the two callers.
        _result.add(new CidAndFiles(cursor.getLong(0), MessageConverters.stringToFileInfos(cursor.getString(1))));
      }
      return _result;
    }
  };

  @Override
  public void updateMessageId(final String messageId, final String newMessageId) {
    // Renames by the old id. Every row with that id takes the new one.
    __update("UPDATE Message SET id = ? WHERE id = ?", newMessageId, messageId);
  }

  @Override
  public int updateBody(final String id, final String body) {
    // Returns the number of rows changed, so 0 means no message had this id.
    return __update("UPDATE Message SET body = ? WHERE id = ?", body, id);
  }

  @Override
  public List<Long> insertLabelMappings(final List<LabelMessages> mapping) {
    // The mapping rows replace existing ones on conflict, and one row id comes back per mapping.
    return __insert(__insertionAdapterOfLabelMessages, mapping);
  }

  @Override
  public Single<List<LocalFile>> getFiles(final long threadId) {
    // Selects the files of every message in the thread, linked through the message cid.
    return __singleList(__localFiles, "SELECT * FROM LocalFile WHERE cid IN (SELECT cid FROM Message WHERE threadId = ?)", threadId);
  }

  @Override
  public boolean isMessageInFlow(final String id, final String flowId) {
    // EXISTS always returns one row, so the unboxed result is safe and is false when nothing
    // matches.
    return __first(BOOLEANS, "SELECT EXISTS(SELECT 1 FROM Message WHERE id = ? AND flowId = ?)", id, flowId);
  }

  @Override
  public Completable deleteOldMessages(final long timestamp) {
    // Removes Message rows dated before the timestamp. Their label and file rows are not removed.
    return __completable("DELETE FROM Message WHERE date < ?", timestamp);
  }

  @Override
  public Completable deleteMessageByCidAsync(final long cid) {
    return __completable("DELETE FROM Message WHERE cid = ?", cid);
  }

  @Override
  public CidAndFiles findMessageWithFiles(final long cid) {
    // Returns null when no message has this cid.
    return __first(__cidAndFiles, "SELECT cid, files FROM Message WHERE cid = ?", cid);
  }

  @Override
  public void updateMessageFolder(final String messageId, final int folderId) {
    __update("UPDATE Message SET folderId = ? WHERE id = ?", folderId, messageId);
  }

  @Override
  public Flowable<List<Message>> observeMessagesByIds(final List<String> messageIds) {
    // Emits the stored messages among the ids, in whatever order SQLite returns them.
    return __flowableList(MESSAGE, __messages, "SELECT * FROM Message WHERE id IN (:list)", messageIds);
  }

  @Override
  public void updateFileInfo(final String id, final String fileName, final String contentType, final long size) {
    // Updates an existing LocalFile by id. No row is created when the id is missing.
    __update("UPDATE LocalFile SET name = ?, contentType = ?, size = ? WHERE id = ?", fileName, contentType, size, id);
  }

  /**
   * The arguments follow placeholder order, with subject just before oldId. For example, passing
   * subject null leaves the stored subject unchanged, while passing "Re: x" replaces it.
   */
  @Override
  public void updateMessageId(final String newId, final String oldId, final int folderId, final long threadId,
      final String messageHeaderId, final int state, final String flowId, final long timestamp, final String subject) {
    // A null subject keeps the stored one.
    __update("UPDATE Message SET id = ?, folderId = ?, threadId = ?, messageID = ?, state = ?, flowId = ?, date = ?,"
        + " subject = COALESCE(?, subject) WHERE id = ?", newId, folderId, threadId, messageHeaderId, state, flowId, timestamp,
        subject, oldId);
  }

  @Override
  public void updateMessageState(final String messageId, final int state, final int folderId) {
    // Sets state and folder together in one statement, so both columns change or neither does.
    __update("UPDATE Message SET state = ?, folderId = ? WHERE id = ?", state, folderId, messageId);
  }

  @Override
  public void deleteMessage(final String messageId) {
    __update("DELETE FROM Message WHERE id = ?", messageId);
  }

  @Override
  public String getThreadSubject(final long threadId) {
    // Returns the subject of the thread's oldest message, or null when the thread has none.
    return __first(STRINGS, "SELECT subject FROM Message WHERE threadId = ? ORDER BY date LIMIT 1", threadId);
  }

  @Override
  public boolean hasThreadFlag(final long threadId, final int flag) {
    // EXISTS always returns one row, and it is true when any message in the thread has at least
    // one bit of the flag.
    return __first(BOOLEANS, "SELECT EXISTS(SELECT 1 FROM Message WHERE threadId = ? AND (state & ?) != 0)", threadId, flag);
  }

  @Override
  public Maybe<Message> observeMessageByCidRaw(final long cid) {
    // Runs once per subscription rather than observing changes. It completes empty when no message
    // has this cid.
    return __maybe(__messages, "SELECT * FROM Message WHERE cid = ?", cid);
  }

  @Override
  public void updateUnreadState(final List<String> messageIds, final boolean unreadState) {
    // The boolean is bound as the new unread value for every listed id.
    __update("UPDATE Message SET unread = ? WHERE id IN (:list)", unreadState, messageIds);
  }

  @Override
  public Maybe<Message> getMessageByCid(final long cid) {
    return __maybe(__messages, "SELECT * FROM Message WHERE cid = ?", cid);
  }

  @Override
  public Completable addFlagsWithPriority(final List<String> messageIds, final int flag) {
    // Adds the flag in exactly the same way as addFlags.
    return addFlags(messageIds, flag);
  }

  @Override
  public void deleteMessagesByIds(final List<String> ids) {
    // Clears only the label rows of the listed messages. deleteMessageRows removes the message
    // rows themselves.
    __update("DELETE FROM LabelMessages WHERE messageId IN (:list)", ids);
  }

  @Override
  public int deleteMessageRows(final List<String> ids) {
    // Returns how many of the listed ids were actually removed.
    return __update("DELETE FROM Message WHERE id IN (:list)", ids);
  }

  @Override
  public Completable deleteLocalFile(final String id) {
    // Runs only on subscription, and completes normally even when no file has this id.
    return __completable("DELETE FROM LocalFile WHERE id = ?", id);
  }

  @Override
  public Single<List<IdBody>> getMessageBodies(final List<String> ids, final long longBodyLimit) {
    // Reads by position: column 0 is the id, column 1 the body (null when absent), and column 2 is
    // the bodyLength comparison turned into a boolean.
    final RowReader<IdBody> _reader = new RowReader<IdBody>() {
      @Override
      public List<IdBody> read(Cursor cursor) {
        final List<IdBody> _result = new ArrayList<IdBody>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(new IdBody(cursor.getString(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.getInt(2) != 0));
        }
        return _result;
      }
    };
    // The limit is bound before the id list because its placeholder is in the select list. For
    // example, a bodyLength of 5000 with a limit of 10000 gives true, and a bodyLength of 12000
    // gives false.
    return __singleList(_reader, "SELECT id, body, bodyLength < ? FROM Message WHERE id IN (:list)", longBodyLimit, ids);
  }

  @Override
  public Single<String> getMessageBodyById(final String id, final long longBodyLimit) {
    // Fails with EmptyResultSetException both when the body is too long and when it is NULL, since
    // both leave no usable first value.
    return __singleFirst(STRINGS, "SELECT body FROM Message WHERE id = ? AND bodyLength < ?", id, longBodyLimit);
  }

  @Override
  public Single<Boolean> checkMessageExists(final String id) {
    // Always emits a value: true only when the row exists and its body is NULL, and false when the
    // id is missing or a body is stored.
    return __singleFirst(BOOLEANS, "SELECT EXISTS(SELECT 1 FROM Message WHERE id = ? AND body IS NULL)", id);
  }

  @Override
  public List<String> getMessageIdsByCid(final String id, final long cid) {
    // Returns ids matching either the id or the cid, so a message found both ways appears once per
    // matching row.
    return __list(STRINGS, "SELECT id FROM Message WHERE id = ? OR cid = ?", id, cid);
  }

  @Override
  public int countMatchingMessages(final MessageSnapshot message) {
    // Counts rows that agree on all four snapshot fields. 0 means the stored copy differs or is
    // missing.
    return __first(INTS, "SELECT COUNT(*) FROM Message WHERE id = ? AND folderId = ? AND threadId = ? AND state = ?",
        message.getMessageId(), message.getFolderId(), message.getThreadId(), message.getState());
  }

  @Override
  public Flowable<List<Label>> observeLabels(final long threadId) {
    // Reads by position: id, name, state, and then color, which is kept as null inside LabelProps
    // when absent.
    final RowReader<Label> _reader = new RowReader<Label>() {
      @Override
      public List<Label> read(Cursor cursor) {
        final List<Label> _result = new ArrayList<Label>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(new Label(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
              new LabelProps(cursor.isNull(3) ? null : cursor.getString(3))));
        }
        return _result;
      }
    };
    // Finds the thread's labels through LabelThreads and watches both tables, so a change to a
    // label or to the thread's mapping makes it emit again.
    return __flowableList(new String[]{"Label", "LabelThreads"}, _reader,
        "SELECT id, name, state, color FROM Label WHERE id IN (SELECT labelId FROM LabelThreads WHERE threadId = ?)", threadId);
  }

  @Override
  public Flowable<List<Integer>> observeLabelIds(final String messageId) {
    // Reads the mapping table rather than the message's labelIds column, so the two can differ.
    return __flowableList(new String[]{"LabelMessages"}, INTS, "SELECT labelId FROM LabelMessages WHERE messageId = ?", messageId);
  }

  @Override
  public void updateState(final String messageId, final int state) {
    __update("UPDATE Message SET state = ? WHERE id = ?", state, messageId);
  }

  @Override
  public void deleteFile(final long cid, final String id) {
    // Matches on both cid and id, so a file id under another cid is left alone.
    __update("DELETE FROM LocalFile WHERE cid = ? AND id = ?", cid, id);
  }

  @Override
  public Completable deleteMessageFile(final String mid, final String fileId) {
    return __completable("DELETE FROM DownloadedFile WHERE mid = ? AND fileId = ?", mid, fileId);
  }

  @Override
  public int deleteDownloadedFile(final String mid, final String fileId) {
    // The same delete as deleteMessageFile, but it runs at once and returns the number of rows
    // removed.
    return __update("DELETE FROM DownloadedFile WHERE mid = ? AND fileId = ?", mid, fileId);
  }

  @Override
  public Completable deleteDownloadedFilesBefore(final long timestamp) {
    // Removes every download whose lastReadTime is strictly earlier than the timestamp, so a row
    // equal to it stays.
    return __completable("DELETE FROM DownloadedFile WHERE lastReadTime < ?", timestamp);
  }

  @Override
  public Completable deleteFiles(final long threadId) {
    // The subquery runs before any row goes, so it must run while the thread's Message rows still
    // exist. Deleting the messages first would leave their files behind.
    return __completable("DELETE FROM LocalFile WHERE cid IN (SELECT cid FROM Message WHERE threadId = ?)", threadId);
  }

  @Override
  public Observable<Integer> deleteAll() {
    return Observable.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        // The outer transaction makes the two deletes commit together. If either fails,
        // endTransaction without success rolls back both, even though each __update opens its own
        // inner transaction.
        __db.beginTransaction();
        try {
          __update("DELETE FROM LabelMessages");
          // The emitted count covers Message rows only. Label rows removed in the previous step
          // are not counted.
          final int _result = __update("DELETE FROM Message");
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Observable<Integer> observeUnreadCount(final String id) {
    // If the id is not stored, the subquery gives NULL, nothing matches, and the count is 0. The
    // query is reused for every re-run until the Callable is finalized.
    final RoomSQLiteQuery _statement = ThreadDao_Impl.__acquire("SELECT COUNT(*) FROM Message WHERE unread = 1 AND threadId ="
        + " (SELECT threadId FROM Message WHERE id = ?)", id);
    return RxRoom.createObservable(__db, false, MESSAGE, new Callable<Integer>() {
      @Override
      public Integer call() {
        // COUNT(*) always yields one row, so get(0) always has a value.
        return __read(_statement, INTS).get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Long> upsertMessages(final List<Message> messages) {
    // Wraps MessageDao's combined upsert so all of its steps commit together or roll back
    // together.
    __db.beginTransaction();
    try {
      final List<Long> _result = super.upsertMessages(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessages(final List<String> ids) {
    // Runs MessageDao's combined delete in one transaction, so label rows and message rows are
    // removed together or not at all.
    __db.beginTransaction();
    try {
      super.deleteMessages(ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // ---- rows ----

  List<LocalFile> __readLocalFiles(Cursor cursor) {
    // Column indices are resolved once by name before the loop. A missing column throws before any
    // row is read.
    final int _id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _uri = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
    final int _cid = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
    final int _name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _size = CursorUtil.getColumnIndexOrThrow(cursor, "size");
    final int _contentType = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
    final int _disposition = CursorUtil.getColumnIndexOrThrow(cursor, "disposition");
    final List<LocalFile> _result = new ArrayList<LocalFile>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(new LocalFile(cursor.getString(_id), MessageConverters.stringToUri(cursor.getString(_uri)),
          cursor.getLong(_cid), cursor.getString(_name), cursor.getLong(_size), cursor.getString(_contentType),
          MessageConverters.stringToContent(cursor.getString(_disposition))));
    }
    return _result;
  }

  /** One Message per row of a cursor over the Message table's columns. */
  static List<Message> __readMessages(Cursor cursor) {
    // Looking columns up by name lets the same reader serve SELECT * and the paged SELECT
    // Message.* queries that add isPinned.
    final int _cid = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
    final int _id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _umid = CursorUtil.getColumnIndexOrThrow(cursor, "umid");
    final int _folderId = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
    final int _threadId = CursorUtil.getColumnIndexOrThrow(cursor, "threadId");
    final int _subject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
    final int _snippet = CursorUtil.getColumnIndexOrThrow(cursor, "snippet");
    final int _to = CursorUtil.getColumnIndexOrThrow(cursor, "to");
    final int _from = CursorUtil.getColumnIndexOrThrow(cursor, "from");
    final int _bcc = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
    final int _cc = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
    final int _body = CursorUtil.getColumnIndexOrThrow(cursor, "body");
    final int _replyTo = CursorUtil.getColumnIndexOrThrow(cursor, "replyTo");
    final int _files = CursorUtil.getColumnIndexOrThrow(cursor, "files");
    final int _mimePartInfos = CursorUtil.getColumnIndexOrThrow(cursor, "mimePartInfos");
    final int _unread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
    final int _star = CursorUtil.getColumnIndexOrThrow(cursor, "star");
    final int _draft = CursorUtil.getColumnIndexOrThrow(cursor, "draft");
    final int _tracked = CursorUtil.getColumnIndexOrThrow(cursor, "tracked");
    final int _state = CursorUtil.getColumnIndexOrThrow(cursor, "state");
    final int _bodyLength = CursorUtil.getColumnIndexOrThrow(cursor, "bodyLength");
    final int _labelIds = CursorUtil.getColumnIndexOrThrow(cursor, "labelIds");
    final int _additionalInfo = CursorUtil.getColumnIndexOrThrow(cursor, "additionalInfo");
    final int _flowId = CursorUtil.getColumnIndexOrThrow(cursor, "flowId");
    final int _queued = CursorUtil.getColumnIndexOrThrow(cursor, "queued");
    final int _messageID = CursorUtil.getColumnIndexOrThrow(cursor, "messageID");
    final int _replyMessageHeaderId = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageHeaderId");
    final int _messageHeaderIdHash = CursorUtil.getColumnIndexOrThrow(cursor, "messageHeaderIdHash");
    final int _date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final List<Message> _result = new ArrayList<Message>(cursor.getCount());
    while (cursor.moveToNext()) {
      // A NULL messageID becomes an empty string, while a NULL reply header, hash or date stays
      // null.
      final MessageHeaders _headers = new MessageHeaders(
          cursor.isNull(_messageID) ? "" : cursor.getString(_messageID),
          cursor.isNull(_replyMessageHeaderId) ? null : cursor.getString(_replyMessageHeaderId),
          cursor.isNull(_messageHeaderIdHash) ? null : cursor.getString(_messageHeaderIdHash),
          cursor.isNull(_date) ? null : cursor.getLong(_date));
      // Nullable columns such as cid, umid, body, mimePartInfos, additionalInfo and flowId are
      // checked with isNull first. The integer flags become booleans by comparing with 0.
      _result.add(new Message(
          cursor.isNull(_cid) ? null : cursor.getLong(_cid),
          cursor.getString(_id),
          cursor.isNull(_umid) ? null : cursor.getLong(_umid),
          cursor.getInt(_folderId),
          cursor.getLong(_threadId),
          cursor.getString(_subject),
          cursor.getString(_snippet),
          MessageConverters.stringToAddresses(cursor.getString(_to)),
          MessageConverters.stringToAddresses(cursor.getString(_from)),
          MessageConverters.stringToAddresses(cursor.getString(_bcc)),
          MessageConverters.stringToAddresses(cursor.getString(_cc)),
          cursor.isNull(_body) ? null : cursor.getString(_body),
          MessageConverters.stringToAddresses(cursor.getString(_replyTo)),
          MessageConverters.stringToFileInfos(cursor.getString(_files)),
          __stringToMimeParts(cursor.isNull(_mimePartInfos) ? null : cursor.getString(_mimePartInfos)),
          cursor.getInt(_unread) != 0,
          cursor.getInt(_star) != 0,
          cursor.getInt(_draft) != 0,
          cursor.getInt(_tracked) != 0,
          _headers,
          cursor.getInt(_state),
          cursor.getInt(_bodyLength),
          ThreadConverters.stringToFolderList(cursor.getString(_labelIds)),
          MessageConverters.stringToItem(cursor.isNull(_additionalInfo) ? null : cursor.getString(_additionalInfo)),
          cursor.isNull(_flowId) ? null : cursor.getString(_flowId),
          cursor.getInt(_queued) != 0));
    }
    return _result;
  }

  /**
   * This DAO declares no type converters for Room to provide. It calls MessageConverters and
   * ThreadConverters directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
