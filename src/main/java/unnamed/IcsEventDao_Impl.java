/*
 * Stores and reads calendar invites through Room. insert and updateStatus each run one statement
 * inside a transaction of their own. insert goes through an insertion adapter that binds the
 * entity's eighteen fields in column order. updateStatus uses a compiled statement that is shared
 * between calls and handed back after each use. Both message queries build their rows with
 * __readEvents: the Flowable runs it again whenever the IcsEvent table changes, and the Single
 * runs it once per subscription. Nullable text goes through bindNullable, which writes SQL NULL in
 * place of a missing value.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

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
import to.go.db.converters.IcsConverters;

/**
 * IcsEventDao over the IcsEvent table. Participants are kept as JSON and the answer as its key
 * (IcsConverters); booleans as 0 or 1.
 */
public final class IcsEventDao_Impl extends IcsEventDao {
  /**
   * The database that every statement and query here runs against; its transactions wrap both
   * writes.
   */
  public final RoomDatabase __db;

  /**
   * Binds an IcsEvent into the INSERT OR REPLACE statement and executes it; only insert uses it.
   */
  public final EntityInsertionAdapter<IcsEvent> __insertionAdapterOfIcsEvent;

  /**
   * One compiled UPDATE reused across updateStatus calls; acquire hands it out and release returns
   * it, so every acquire must be paired with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public IcsEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIcsEvent = new EntityInsertionAdapter<IcsEvent>(__db) {
      @Override
      public String createQuery() {
        // A refetched invite (same uid, dtStamp and message) replaces the stored row.
        return "INSERT OR REPLACE INTO `IcsEvent` (`uid`,`dtStamp`,`messageId`,`method`,`contributor`,`title`,`description`,`startTime`,`endTime`,`location`,`organizer`,`participants`,`status`,`recurString`,`outDated`,`isAllDay`,`rsvpStatus`,`eventUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IcsEvent entity) {
        // Placeholder numbers follow the column list in createQuery, from 1 for uid to 18 for
        // eventUrl; changing the order on one side only writes values into the wrong columns.
        statement.bindString(1, entity.getUid());
        statement.bindString(2, entity.getDtStamp());
        statement.bindString(3, entity.getMessageId());
        statement.bindString(4, entity.getMethod());
        // Contributor, description, location, organizer, recurString and the answer may be null,
        // so they go through bindNullable instead of bindString.
        bindNullable(statement, 5, entity.getContributor());
        statement.bindString(6, entity.getTitle());
        bindNullable(statement, 7, entity.getDescription());
        statement.bindString(8, entity.getStartTime());
        statement.bindString(9, entity.getEndTime());
        bindNullable(statement, 10, entity.getLocation());
        bindNullable(statement, 11, entity.getOrganizer());
        statement.bindString(12, IcsConverters.participantsToString(entity.getParticipants()));
        statement.bindString(13, entity.getStatus());
        bindNullable(statement, 14, entity.getRecurString());
        // True is stored as 1 and false as 0; __readEvents reads any nonzero value back as true.
        statement.bindLong(15, entity.getOutDated() ? 1 : 0);
        statement.bindLong(16, entity.isAllDay() ? 1 : 0);
        // The answer is turned into its key first; the column may hold NULL, which comes back from
        // __readEvents as a null passed to stringToRsvpStatus.
        bindNullable(statement, 17, IcsConverters.rsvpStatusToString(entity.getRsvpStatus()));
        statement.bindString(18, entity.getEventUrl());
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on uid only, so every stored copy of an invite gets the same answer, whatever
        // its message or dtStamp; a uid with no rows changes nothing.
        return "UPDATE IcsEvent SET rsvpStatus = ? WHERE uid = ?";
      }
    };
  }

  /**
   * Binds value at index, or SQL NULL when value is null; both the insert binding and updateStatus
   * use it.
   */
  static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Flowable<List<IcsEvent>> observeEventsForMessage(final String messageId) {
    // The query is bound once and kept for the life of the Flowable, and each re-run after a table
    // change reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM IcsEvent WHERE messageId = ?", 1);
    _statement.bindString(1, messageId);
    // Watching the IcsEvent table makes the Flowable query again after any write to that table,
    // including writes to rows of other messages.
    return RxRoom.createFlowable(__db, false, new String[]{"IcsEvent"}, new Callable<List<IcsEvent>>() {
      @Override
      public List<IcsEvent> call() {
        return __readEvents(_statement);
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when the callable is garbage-collected, because the
        // Flowable may re-run it at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<IcsEvent>> getEventsForMessage(final String messageId) {
    // Same query as observeEventsForMessage, but it is read once per subscription and does not
    // follow later changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM IcsEvent WHERE messageId = ?", 1);
    _statement.bindString(1, messageId);
    return RxRoom.createSingle(new Callable<List<IcsEvent>>() {
      @Override
      public List<IcsEvent> call() {
        return __readEvents(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void updateStatus(final String uid, final RsvpStatus status) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding, and the release in the finally block hands it back
    // even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    // Index 1 is the SET value and index 2 is the uid in WHERE, following the order of the ?
    // marks.
    bindNullable(_stmt, 1, IcsConverters.rsvpStatusToString(status));
    _stmt.bindString(2, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls the update back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void insert(final IcsEvent event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction rolls the insert back
      // and the exception reaches the caller.
      __insertionAdapterOfIcsEvent.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /** Runs the query and builds one IcsEvent per row. */
  List<IcsEvent> __readEvents(RoomSQLiteQuery _statement) {
    // Runs the bound query; the finally block closes the cursor whether all rows are built or a
    // conversion throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDtStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dtStamp");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfContributor = CursorUtil.getColumnIndexOrThrow(_cursor, "contributor");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfOrganizer = CursorUtil.getColumnIndexOrThrow(_cursor, "organizer");
      final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRecurString = CursorUtil.getColumnIndexOrThrow(_cursor, "recurString");
      final int _cursorIndexOfOutDated = CursorUtil.getColumnIndexOrThrow(_cursor, "outDated");
      final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllDay");
      final int _cursorIndexOfRsvpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rsvpStatus");
      final int _cursorIndexOfEventUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eventUrl");
      // Sized to the row count; a query with no rows gives an empty list.
      final List<IcsEvent> _result = new ArrayList<IcsEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Arguments follow the order of IcsEvent's constructor; nullable text columns are checked
        // with isNull before they are read.
        _result.add(new IcsEvent(
            _cursor.getString(_cursorIndexOfUid),
            _cursor.getString(_cursorIndexOfDtStamp),
            _cursor.getString(_cursorIndexOfMessageId),
            _cursor.getString(_cursorIndexOfMethod),
            _cursor.isNull(_cursorIndexOfContributor) ? null : _cursor.getString(_cursorIndexOfContributor),
            _cursor.getString(_cursorIndexOfTitle),
            _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription),
            _cursor.getString(_cursorIndexOfStartTime),
            _cursor.getString(_cursorIndexOfEndTime),
            _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation),
            _cursor.isNull(_cursorIndexOfOrganizer) ? null : _cursor.getString(_cursorIndexOfOrganizer),
            IcsConverters.stringToParticipants(_cursor.getString(_cursorIndexOfParticipants)),
            _cursor.getString(_cursorIndexOfStatus),
            _cursor.isNull(_cursorIndexOfRecurString) ? null : _cursor.getString(_cursorIndexOfRecurString),
            _cursor.getInt(_cursorIndexOfOutDated) != 0,
            _cursor.getInt(_cursorIndexOfIsAllDay) != 0,
            IcsConverters.stringToRsvpStatus(_cursor.isNull(_cursorIndexOfRsvpStatus) ? null : _cursor.getString(_cursorIndexOfRsvpStatus)),
            _cursor.getString(_cursorIndexOfEventUrl)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * No converter instances have to be supplied, since IcsConverters is called through its static
   * methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
