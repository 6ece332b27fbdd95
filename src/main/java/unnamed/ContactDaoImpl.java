/*
 * Maps the Contact table to Java objects through Room. Writes go through an OR REPLACE insertion
 * adapter, three SharedSQLiteStatement objects and a per-call DELETE built from an id list. The
 * list reads turn each cursor row into a new Contact. The emailList and source columns hold JSON
 * text: ContactConverters builds it from the lists on write and parses it back on read. Every
 * write, and mergeScores, runs inside beginTransaction, setTransactionSuccessful and
 * endTransaction on __db. Three reads return an RxJava Single that queries when its Callable is
 * invoked; the search and find methods query at once on the calling thread and release their
 * statement before returning.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import to.go.cydanix.poko.ContactConverters;
import io.reactivex.Single;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EmptyResultSetException;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

public final class ContactDaoImpl extends ContactDao {
  /**
   * The single database that every statement, query and transaction in this class uses; the
   * adapter and shared statements are bound to it in the constructor.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole Contact rows for insertContacts. Because the SQL is INSERT OR REPLACE, a row that
   * collides with an existing row on a unique key replaces that row instead of failing.
   */
  public final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  /**
   * Parameterless statement that empties the Contact table when executed.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Takes three bindings in the order calendarScore, mailScore, id, and applyScores binds them in
   * that order.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateScores;

  /**
   * Parameterless statement that prepareScores executes to zero both score columns on every row.
   */
  public final SharedSQLiteStatement __preparedStmtOfResetScores;

  /**
   * Only builds the adapter and statement objects around __db. No SQL is compiled or executed
   * until a method acquires one of them.
   */
  public ContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // The column list and the ten placeholders must stay in the same order as the bind
        // positions in bind(). Adding a column means adding a placeholder and a bind call at the
        // matching position.
        return "INSERT OR REPLACE INTO `Contact` (`id`,`email`,`name`,`firstName`,`lastName`,`mailScore`,`calendarScore`,`state`,`emailList`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Contact entity) {
        // Position 1 is id, bound with no null check, so every row written carries whatever id the
        // entity holds.
        statement.bindLong(1, entity.getId());
        // Each nullable text column goes to bindNull when its value is null, so bindString only
        // ever receives a real value. The same pattern covers positions 2 to 5.
        if (entity.getEmail() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEmail());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLastName());
        }
        // Both scores and state are bound as integers with no null branch; state is widened from
        // int to long by bindLong.
        statement.bindLong(6, entity.getMailScore());
        statement.bindLong(7, entity.getCalendarScore());
        statement.bindLong(8, entity.getState());
        // The email list is stored as JSON text. If the converter returns null, the column is
        // written as SQL NULL rather than as a string.
        final String _tmp = ContactConverters.INSTANCE.contactsToJson(entity.getEmailList());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp);
        }
        // The source list is handled the same way: JSON text in column 10, or NULL when the
        // converter gives null.
        final String _tmp_1 = ContactConverters.INSTANCE.stringsToJson(entity.getSource());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Contact";
        return _query;
      }
    };
    // The WHERE id = ? clause makes this touch at most the rows with that id. An id with no row
    // updates nothing and raises no error.
    this.__preparedStmtOfUpdateScores = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Contact SET calendarScore = ?, mailScore = ? WHERE id = ?";
        return _query;
      }
    };
    // Fixed zero values mean this statement needs no bindings before it is executed.
    this.__preparedStmtOfResetScores = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Contact SET calendarScore = 0, mailScore = 0";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, so this DAO reports no extra classes it depends on.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  /**
   * Deletes the rows whose id is in ids and returns the int from executeUpdateDelete().
   * The SQL text is rebuilt on
   * every call because its placeholder count follows the list size.
   */
  @Override
  public int deleteContacts(final List<Long> ids) {
    // Room check that fails fast if this blocking call is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // SQLite table names are case-insensitive, so CONTACT here names the same table as `Contact`
    // in the insert.
    _stringBuilder.append("DELETE FROM CONTACT WHERE id IN (");
    final int _inputSize = ids.size();
    // With three ids this yields "DELETE FROM CONTACT WHERE id IN (?,?,?)". The placeholder count
    // must equal the number of bindLong calls below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh for this SQL and is not taken from the shared statement
    // pool.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // SQLite positions start at 1, so three ids bind positions 1, 2 and 3. A null element fails
    // Long unboxing with a NullPointerException before executeUpdateDelete() runs.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally.
    // endTransaction() runs on every path, so a throw skips setTransactionSuccessful()
    // but never skips endTransaction().
    __db.beginTransaction();
    try {
      // The count covers rows actually removed. Ids with no matching row add nothing, and an id
      // listed twice still removes its row only once.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the email now, and the query runs each time the Callable is invoked. With no ORDER BY,
   * the name returned when several rows match is not fixed. A null email binds NULL, and "email =
   * NULL" is never true, so it always ends in EmptyResultSetException.
   */
  @Override
  public Single<String> lookupNameByEmail(final String email) {
    final String _sql = "SELECT name FROM CONTACT WHERE email = ? AND name IS NOT NULL";
    // Takes a pooled query object with room for exactly one binding, matching the single ? in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // RxRoom wraps the Callable in a Single, so no query runs until the Callable is invoked. The
    // email binding made above is reused each time.
    return androidx.room.RxRoom.createSingle(new Callable<String>() {
      @Override
      public String call() throws Exception {
        // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Only the first row is read. Any further matching rows are ignored.
          if (_cursor.moveToFirst()) {
            // The SQL already filters out NULL names, so this branch reads NULL only if the row
            // data changes that rule. A NULL here still ends in the exception below.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          // An RxJava Single cannot emit null, so "no name found" is reported as an
          // EmptyResultSetException error on the Single.
          if (_result == null) {
            // getSql() puts the query text, not the bound email, into the message.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // call() never hands the statement back, so it stays bound across calls. This is the only
      // place release() runs on it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds the IN list the same way as deleteContacts but returns a Single. A null element binds
   * NULL, and email IN (NULL) matches no row, so that element contributes no results.
   */
  @Override
  public Single<List<Contact>> queryContactsByEmails(final List<String> emails) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM CONTACT WHERE email IN (");
    final int _inputSize = emails.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The fixed SQL has no other parameters, so the argument count equals the list size. For
    // example, two emails give two bindings at positions 1 and 2.
    final int _argCount = 0 + _inputSize;
    // The pooled object must be acquired with this exact count, or the bindings in the loop would
    // not fit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : emails) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The bindings are fixed at this point; the cursor is opened and mapped each time the Callable
    // is invoked.
    return androidx.room.RxRoom.createSingle(new Callable<List<Contact>>() {
      @Override
      public List<Contact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once before the loop, so the mapping does not depend on
          // the column order of SELECT *. A missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfMailScore = CursorUtil.getColumnIndexOrThrow(_cursor, "mailScore");
          final int _cursorIndexOfCalendarScore = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarScore");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          // getCount() sizes the list up front to the number of matching rows.
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Contact _item_1;
            final long _tmpId;
            // id, the two scores and state are read without a null check, unlike the text columns.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final long _tmpMailScore;
            _tmpMailScore = _cursor.getLong(_cursorIndexOfMailScore);
            final long _tmpCalendarScore;
            _tmpCalendarScore = _cursor.getLong(_cursorIndexOfCalendarScore);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final List<EmailAddress> _tmpEmailList;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEmailList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEmailList);
            }
            // The stored JSON text, or null, is passed to the converter to rebuild the email list.
            _tmpEmailList = ContactConverters.INSTANCE.contactsFromJson(_tmp);
            final List<String> _tmpSource;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSource);
            }
            _tmpSource = ContactConverters.INSTANCE.stringsFromJson(_tmp_1);
            // Argument order follows the table's column order: id, email, name, firstName,
            // lastName, mailScore, calendarScore, state, emailList, source.
            _item_1 = new Contact(_tmpId,_tmpEmail,_tmpName,_tmpFirstName,_tmpLastName,_tmpMailScore,_tmpCalendarScore,_tmpState,_tmpEmailList,_tmpSource);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing the pooled statement happens here, since call() does not release it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * count(*) without GROUP BY returns exactly one row, so the Single emits the row count, and 0
   * for an empty table.
   */
  @Override
  public Single<Integer> countContacts() {
    final String _sql = "SELECT count(*) FROM CONTACT";
    // Zero bindings are needed, so the pooled object is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // Falls back to 0 if the cursor has no row.
            _result = 0;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The whole list goes through the OR REPLACE insert in a single insertAndReturnIdsList() call.
   * If it throws partway
   * through, setTransactionSuccessful() is skipped and endTransaction() still runs.
   */
  @Override
  public List<Long> insertContacts(final List<Contact> contacts) {
    // Each element of the returned list is the row id for the contact at the same position in the
    // input list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfContact.insertAndReturnIdsList(contacts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Zeros calendarScore and mailScore on every row. The statement from acquire() is passed back to
   * release() in finally, after endTransaction(), on success and failure alike.
   */
  @Override
  public void prepareScores() {
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the shared compiled statement. The matching release() in finally lets
    // later calls reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetScores.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetScores.release(_stmt);
    }
  }

  /**
   * Prefix match of input against name, email or firstName. Results are ordered by highest
   * calendarScore, with email ascending as the tie-break. Unlike the Single-returning queries, this
   * runs at once on the caller's thread and releases the statement in finally.
   */
  @Override
  public List<Contact> searchContacts(final String input) {
    // Each ? || '%' turns the input into a prefix pattern. For example, "ann" becomes "ann%",
    // which matches "Anna" because LIKE ignores ASCII case. Any % or _ in the input also acts as a
    // wildcard. A null input makes every pattern NULL, so no row matches. An empty input gives
    // "%", which matches any non-NULL value.
    final String _sql = "SELECT * FROM CONTACT WHERE (NAME LIKE ? || '%' OR EMAIL LIKE ? || '%' OR FIRSTNAME LIKE ? || '%') ORDER BY calendarScore DESC, email ASC";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The same input is bound three times because each ? is its own position: 1 for NAME, 2 for
    // EMAIL, 3 for FIRSTNAME.
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    _argIndex = 2;
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    _argIndex = 3;
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    // The check runs after binding and just before the query, which runs synchronously on this
    // thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfMailScore = CursorUtil.getColumnIndexOrThrow(_cursor, "mailScore");
      final int _cursorIndexOfCalendarScore = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarScore");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      // Rows are mapped into Contact the same way as in queryContactsByEmails, with JSON columns
      // decoded through ContactConverters.
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final long _tmpMailScore;
        _tmpMailScore = _cursor.getLong(_cursorIndexOfMailScore);
        final long _tmpCalendarScore;
        _tmpCalendarScore = _cursor.getLong(_cursorIndexOfCalendarScore);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final List<EmailAddress> _tmpEmailList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEmailList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEmailList);
        }
        _tmpEmailList = ContactConverters.INSTANCE.contactsFromJson(_tmp);
        final List<String> _tmpSource;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSource);
        }
        _tmpSource = ContactConverters.INSTANCE.stringsFromJson(_tmp_1);
        _item = new Contact(_tmpId,_tmpEmail,_tmpName,_tmpFirstName,_tmpLastName,_tmpMailScore,_tmpCalendarScore,_tmpState,_tmpEmailList,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both happen even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The filter is the same three-column prefix match as in searchContacts. Only the ordering
   * differs: highest mailScore first, with email ascending as the tie-break.
   */
  @Override
  public List<Contact> searchContactsByEmail(final String input) {
    final String _sql = "SELECT * FROM CONTACT WHERE (NAME LIKE ? || '%' OR EMAIL LIKE ? || '%' OR FIRSTNAME LIKE ? || '%') ORDER BY mailScore DESC, email ASC";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The input is bound at positions 1, 2 and 3 for NAME, EMAIL and FIRSTNAME.
    int _argIndex = 1;
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    _argIndex = 2;
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    _argIndex = 3;
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfMailScore = CursorUtil.getColumnIndexOrThrow(_cursor, "mailScore");
      final int _cursorIndexOfCalendarScore = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarScore");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final long _tmpMailScore;
        _tmpMailScore = _cursor.getLong(_cursorIndexOfMailScore);
        final long _tmpCalendarScore;
        _tmpCalendarScore = _cursor.getLong(_cursorIndexOfCalendarScore);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final List<EmailAddress> _tmpEmailList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEmailList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEmailList);
        }
        _tmpEmailList = ContactConverters.INSTANCE.contactsFromJson(_tmp);
        final List<String> _tmpSource;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSource);
        }
        _tmpSource = ContactConverters.INSTANCE.stringsFromJson(_tmp_1);
        _item = new Contact(_tmpId,_tmpEmail,_tmpName,_tmpFirstName,_tmpLastName,_tmpMailScore,_tmpCalendarScore,_tmpState,_tmpEmailList,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A row matches when firstName is a prefix of FIRSTNAME or EMAIL, and lastName is a prefix of
   * LASTNAME. For example, ("jo", "sm") matches a row John/Smith, and also a row with email
   * "jo@..." and lastName "Smythe". Rows with a NULL LASTNAME never match. A null lastName matches
   * nothing, while an empty lastName accepts any non-NULL LASTNAME. Results are ordered by highest
   * calendarScore.
   */
  @Override
  public List<Contact> findContactsByName(final String firstName, final String lastName) {
    final String _sql = "SELECT * FROM CONTACT WHERE ((FIRSTNAME LIKE ? || '%' OR EMAIL LIKE ? || '%') AND LASTNAME LIKE ? || '%') ORDER BY calendarScore DESC, email ASC";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // firstName fills positions 1 and 2 (FIRSTNAME and EMAIL), and lastName fills position 3.
    int _argIndex = 1;
    if (firstName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, firstName);
    }
    _argIndex = 2;
    if (firstName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, firstName);
    }
    _argIndex = 3;
    if (lastName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastName);
    }
    // The query runs synchronously, and its rows are mapped into Contact objects below in ORDER BY
    // order.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfMailScore = CursorUtil.getColumnIndexOrThrow(_cursor, "mailScore");
      final int _cursorIndexOfCalendarScore = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarScore");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final long _tmpMailScore;
        _tmpMailScore = _cursor.getLong(_cursorIndexOfMailScore);
        final long _tmpCalendarScore;
        _tmpCalendarScore = _cursor.getLong(_cursorIndexOfCalendarScore);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final List<EmailAddress> _tmpEmailList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEmailList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEmailList);
        }
        _tmpEmailList = ContactConverters.INSTANCE.contactsFromJson(_tmp);
        final List<String> _tmpSource;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSource);
        }
        _tmpSource = ContactConverters.INSTANCE.stringsFromJson(_tmp_1);
        _item = new Contact(_tmpId,_tmpEmail,_tmpName,_tmpFirstName,_tmpLastName,_tmpMailScore,_tmpCalendarScore,_tmpState,_tmpEmailList,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The filter and bindings are the same as in findContactsByName. Only the ordering differs:
   * highest mailScore first, then email ascending.
   */
  @Override
  public List<Contact> findContactsByFullName(final String firstName, final String lastName) {
    final String _sql = "SELECT * FROM CONTACT WHERE ((FIRSTNAME LIKE ? || '%' OR EMAIL LIKE ? || '%') AND LASTNAME LIKE ? || '%') ORDER BY mailScore DESC, email ASC";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Position mapping is 1 to FIRSTNAME, 2 to EMAIL, 3 to LASTNAME, so firstName is bound twice
    // and lastName once.
    int _argIndex = 1;
    if (firstName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, firstName);
    }
    _argIndex = 2;
    if (firstName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, firstName);
    }
    _argIndex = 3;
    if (lastName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfMailScore = CursorUtil.getColumnIndexOrThrow(_cursor, "mailScore");
      final int _cursorIndexOfCalendarScore = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarScore");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final long _tmpMailScore;
        _tmpMailScore = _cursor.getLong(_cursorIndexOfMailScore);
        final long _tmpCalendarScore;
        _tmpCalendarScore = _cursor.getLong(_cursorIndexOfCalendarScore);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final List<EmailAddress> _tmpEmailList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEmailList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEmailList);
        }
        _tmpEmailList = ContactConverters.INSTANCE.contactsFromJson(_tmp);
        final List<String> _tmpSource;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSource);
        }
        _tmpSource = ContactConverters.INSTANCE.stringsFromJson(_tmp_1);
        _item = new Contact(_tmpId,_tmpEmail,_tmpName,_tmpFirstName,_tmpLastName,_tmpMailScore,_tmpCalendarScore,_tmpState,_tmpEmailList,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Prefix match on LASTNAME only, with the highest calendarScore first and email ascending as the
   * tie-break.
   */
  @Override
  public List<Contact> searchRecentContacts(final String lastName) {
    // Rows with a NULL LASTNAME never match, a null argument matches nothing, and an empty string
    // matches every non-NULL LASTNAME.
    final String _sql = "SELECT * FROM CONTACT WHERE (LASTNAME LIKE ? || '%') ORDER BY calendarScore DESC, email ASC";
    // The single ? means exactly one binding.
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (lastName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfMailScore = CursorUtil.getColumnIndexOrThrow(_cursor, "mailScore");
      final int _cursorIndexOfCalendarScore = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarScore");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final long _tmpMailScore;
        _tmpMailScore = _cursor.getLong(_cursorIndexOfMailScore);
        final long _tmpCalendarScore;
        _tmpCalendarScore = _cursor.getLong(_cursorIndexOfCalendarScore);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final List<EmailAddress> _tmpEmailList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEmailList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEmailList);
        }
        _tmpEmailList = ContactConverters.INSTANCE.contactsFromJson(_tmp);
        final List<String> _tmpSource;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSource);
        }
        _tmpSource = ContactConverters.INSTANCE.stringsFromJson(_tmp_1);
        _item = new Contact(_tmpId,_tmpEmail,_tmpName,_tmpFirstName,_tmpLastName,_tmpMailScore,_tmpCalendarScore,_tmpState,_tmpEmailList,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The same LASTNAME prefix filter as searchRecentContacts, but ordered by highest mailScore,
   * with email ascending as the tie-break.
   */
  @Override
  public List<Contact> searchFrequentContacts(final String lastName) {
    // For example, "mi" becomes "mi%", which matches "Miller" and "mills" but not "Amir".
    final String _sql = "SELECT * FROM CONTACT WHERE (LASTNAME LIKE ? || '%') ORDER BY mailScore DESC, email ASC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (lastName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfMailScore = CursorUtil.getColumnIndexOrThrow(_cursor, "mailScore");
      final int _cursorIndexOfCalendarScore = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarScore");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final long _tmpMailScore;
        _tmpMailScore = _cursor.getLong(_cursorIndexOfMailScore);
        final long _tmpCalendarScore;
        _tmpCalendarScore = _cursor.getLong(_cursorIndexOfCalendarScore);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final List<EmailAddress> _tmpEmailList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEmailList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEmailList);
        }
        _tmpEmailList = ContactConverters.INSTANCE.contactsFromJson(_tmp);
        final List<String> _tmpSource;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSource);
        }
        _tmpSource = ContactConverters.INSTANCE.stringsFromJson(_tmp_1);
        _item = new Contact(_tmpId,_tmpEmail,_tmpName,_tmpFirstName,_tmpLastName,_tmpMailScore,_tmpCalendarScore,_tmpState,_tmpEmailList,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * super.mergeScores runs between beginTransaction() and endTransaction().
   * setTransactionSuccessful() is reached only if it returns normally, so a
   * throw from the superclass skips setTransactionSuccessful(), and endTransaction() still runs.
   */
  @Override
  public void mergeScores(final Map<Long, Long> mailScores,
      final Map<Long, Long> calendarScores) {
    __db.beginTransaction();
    try {
      // Writes made through __db while the superclass method runs fall inside this transaction, so
      // they take effect only if the whole call returns normally.
      super.mergeScores(mailScores, calendarScores);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The bind order differs from the parameter order. For example, applyScores(7, 3, 5) sets
   * calendarScore = 5 and mailScore = 3 on the row with id 7. An id with no row changes nothing.
   */
  @Override
  public void applyScores(final long contactId, final long mailScore, final long calendarScore) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScores.acquire();
    int _argIndex = 1;
    // Positions 1 to 3 must follow the SET/WHERE order of the shared UPDATE text: calendarScore,
    // mailScore, id.
    _stmt.bindLong(_argIndex, calendarScore);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mailScore);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, contactId);
    // The statement from acquire() goes back to release() in finally on every path, after
    // endTransaction().
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScores.release(_stmt);
    }
  }
}
