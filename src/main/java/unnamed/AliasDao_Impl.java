/*
 * Stores and reads the Alias table through Room. upsert writes a list in one transaction with
 * INSERT OR REPLACE. The three reads share __readAliases, which selects all rows and maps each to
 * an AliasItem, turning the two integer flags back into booleans by a nonzero test. getAll queries
 * on the calling thread, observeAll wraps the query in a Single, and observeAllChanges wraps it in
 * an Observable that Room reruns whenever the Alias table changes.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * AliasDao over the Alias table; the two flags are kept as 0 or 1.
 */
public final class AliasDao_Impl extends AliasDao {
  public final RoomDatabase __db;

  /**
   * Built once and reused by every upsert; its statement is bound once for each alias in the list.
   */
  public final EntityInsertionAdapter<AliasItem> __insertionAdapterOfAliasItem;

  public AliasDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAliasItem = new EntityInsertionAdapter<AliasItem>(__db) {
      @Override
      public String createQuery() {
        // An alias the server sends again replaces its stored row.
        return "INSERT OR REPLACE INTO `Alias` (`id`,`displayName`,`email`,`disabled`,`defaultSender`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AliasItem entity) {
        // Values bind in the column order of the INSERT: id, displayName, email, then the two
        // flags. For example, a disabled default alias gives 1 and 1.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDisplayName());
        statement.bindString(3, entity.getEmail());
        // true is stored as 1 and false as 0; __readAliases turns any nonzero value back into
        // true.
        statement.bindLong(4, entity.getDisabled() ? 1 : 0);
        statement.bindLong(5, entity.isDefault() ? 1 : 0);
      }
    };
  }

  @Override
  public void upsert(final List<AliasItem> aliases) {
    // Room throws here if the call is made from inside a suspending transaction, where a blocking
    // write is not allowed.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any row fails, endTransaction runs without
    // setTransactionSuccessful and every row of the call is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAliasItem.insert(aliases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<AliasItem>> observeAll() {
    // The 0 is the argument count, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Alias", 0);
    return RxRoom.createSingle(new Callable<List<AliasItem>>() {
      @Override
      public List<AliasItem> call() {
        return __readAliases(_statement);
      }

      // The statement serves every run of the callable, so it is released only when the callable
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<AliasItem>> observeAllChanges() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Alias", 0);
    // false means the query does not run inside a transaction. The table list names Alias, whose
    // changes make Room rerun the query and emit the new list.
    return RxRoom.createObservable(__db, false, new String[]{"Alias"}, new Callable<List<AliasItem>>() {
      @Override
      public List<AliasItem> call() {
        return __readAliases(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<AliasItem> getAll() {
    // Released in finally after the single read, since the statement is not reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Alias", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return __readAliases(_statement);
    } finally {
      _statement.release();
    }
  }

  List<AliasItem> __readAliases(RoomSQLiteQuery _statement) {
    // false means the cursor is not copied into memory first; it is read directly.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the table's column order does not matter, and a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfDefaultSender = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSender");
      // Sized to the row count. An empty table gives an empty list, never null.
      final List<AliasItem> _result = new ArrayList<AliasItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new AliasItem(
            _cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfDisplayName),
            _cursor.getString(_cursorIndexOfEmail),
            _cursor.getInt(_cursorIndexOfDisabled) != 0,
            _cursor.getInt(_cursorIndexOfDefaultSender) != 0));
      }
      return _result;
    } finally {
      // Closed in finally so the cursor is freed even when mapping a row throws.
      _cursor.close();
    }
  }

  /**
   * Empty, since every column maps to a plain long, string or int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
