/*
 * Room-backed SearchStore for the SearchStoreEntry table, which deleteAll also clears together
 * with SearchSuggestion. The two text queries return Rx Singles whose SQL runs on subscription,
 * with one pattern bound to all four LIKE columns. The count methods and the two list writes run
 * on the caller's thread after asserting that no suspending transaction is open. Each write runs
 * inside a transaction that commits only after its statements succeed.
 */
package unnamed;

import io.reactivex.Observable;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Single;

/**
 * SearchStore over the SearchStoreEntry table, the local search index. indexMessages clears the
 * entries of the given messages and findThreadIds stores new entries (returning their row ids),
 * so indexing a message again replaces its entry. The queries match their pattern with LIKE
 * against subject, snippet, body and the participants (fromAddress).
 */
public final class SearchDao_Impl extends SearchStore {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SearchIndexEntry> __insertionAdapterOfSearchIndexEntry;

  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchIndexEntry = new EntityInsertionAdapter<SearchIndexEntry>(__db) {
      @Override
      public String createQuery() {
        // id 0 lets AUTOINCREMENT pick the next row id.
        return "INSERT OR REPLACE INTO `SearchStoreEntry` (`id`,`threadID`,`messageID`,`umid`,`subject`,`snippet`,`body`,`fromAddress`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SearchIndexEntry entity) {
        // Positions 1 to 8 follow the column list of the INSERT, and participants fills the
        // fromAddress column.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getThreadId());
        statement.bindString(3, entity.getMessageId());
        // umid is the only nullable value, so it alone needs an explicit NULL bind.
        if (entity.getUmid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getUmid());
        }
        statement.bindString(5, entity.getSubject());
        statement.bindString(6, entity.getSnippet());
        statement.bindString(7, entity.getBodyText());
        statement.bindString(8, entity.getParticipants());
      }
    };
  }

  @Override
  public Single<List<String>> queryMessageIdsAsync(final String query) {
    // The messageID != '' test drops thread-level rows, and DISTINCT lists a message that matches
    // in several rows only once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT messageID FROM SearchStoreEntry WHERE messageID != '' AND (subject LIKE ? OR snippet LIKE ? OR body LIKE ? OR fromAddress LIKE ?)", 4);
    // The pattern is bound unchanged, so wildcards come from the caller. For example, "invoice"
    // alone matches only a column equal to it, while "%invoice%" matches any text that contains
    // it.
    __bindPattern(_statement, query);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is bound once and kept for every subscription, so it goes back to Room's
      // pool only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Long>> queryThreadIdsAsync(final String query) {
    // Unlike the message query, thread-level rows count here, so a thread matches by its own entry
    // or by any of its messages, and is listed once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT threadID FROM SearchStoreEntry WHERE subject LIKE ? OR snippet LIKE ? OR body LIKE ? OR fromAddress LIKE ?", 4);
    __bindPattern(_statement, query);
    return RxRoom.createSingle(new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getLong(0));
          }
          return _result;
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
  public void indexMessages(final List<String> messageIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SearchStoreEntry WHERE messageID IN (");
    // One placeholder is added per id, so three ids give IN (?,?,?). Each id is then bound in list
    // order from index 1.
    StringUtil.appendPlaceholders(_stringBuilder, messageIds.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : messageIds) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The DELETE is compiled and bound before the transaction opens; only its execution sits
    // inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int findRowIdForMessage(final String messageID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SearchStoreEntry WHERE messageID = ?", 1);
    _statement.bindString(1, messageID);
    // Returns how many entries carry this messageID, and 0 when there are none.
    return __queryInt(_statement);
  }

  @Override
  public int countMessagesForThread(final long threadID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SearchStoreEntry WHERE threadID = ?", 1);
    _statement.bindLong(1, threadID);
    // Counts every entry with this threadID, including the thread-level row as well as its message
    // rows.
    return __queryInt(_statement);
  }

  @Override
  public List<Long> findThreadIds(final List<SearchIndexEntry> searchStoreEntries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Row ids come back in input order. An entry with id 0 gets a new id, while a nonzero id
      // that already exists replaces that row.
      final List<Long> _result = __insertionAdapterOfSearchIndexEntry.insertAndReturnIdsList(searchStoreEntries);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int count() {
    return __queryInt(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SearchStoreEntry", 0));
  }

  static void __bindPattern(RoomSQLiteQuery _statement, String pattern) {
    // Both LIKE queries have exactly four placeholders, one per searched column, and each gets the
    // same pattern.
    for (int _i = 1; _i <= 4; _i++) {
      _statement.bindString(_i, pattern);
    }
  }

  int __queryInt(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields one row, so the 0 fallback covers only an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // These statements are used once, so they go back to the pool here, unlike those of the
      // async queries.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every bound column is a plain string or number.
    return Collections.emptyList();
  }

  @Override
  public Observable<Integer> deleteAll() {
    return Observable.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Nothing runs until subscription. Both tables are cleared in one transaction, and the
        // emitted value is what the SearchStoreEntry delete returns.
        __db.beginTransaction();
        try {
          ThreadDao_Impl.__execute(__db, "DELETE FROM `SearchSuggestion`");
          final int _result = ThreadDao_Impl.__execute(__db, "DELETE FROM `SearchStoreEntry`");
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
