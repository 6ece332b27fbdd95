/*
 * Stores calendars and per-year sync tokens through an SQLDelight SqlDriver. Each write runs its
 * SQL and then calls notifyQueries with the listener lists of the live queries it may affect, so
 * that those queries re-run. Each read returns a Query object that joins one of those lists and
 * runs its SQL only when executed. Booleans are stored as 1 or 0, and reminders are stored as text
 * through database.calendarAdapter. Token writes first make sure the year's row exists and then
 * update it, both inside one transaction.
 */
package unnamed

import to.go.quanevio.calendar.entity.Reminder
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.internal.copyOnWriteList

internal class CalendarDatabaseImpl(
  private val database: Database,
  private val driver: SqlDriver,
) : TransacterImpl(driver), CalendarQueries {
  // Live queries created by getAllCalendars, notified on every change
  internal val allCalendarsQueries: MutableList<Query<*>> = copyOnWriteList()

  // Live queries created by getCalendarById, notified on every change
  internal val calendarByIdQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Writes the flag as 1 or 0. Both calendar listener lists are notified, because the single-row
   * query and the all-rows query can each contain the changed row.
   */
  public override fun setSelected(selected: Boolean, id: String) {
    driver.execute(870097448, """UPDATE Calendar SET selected = ? WHERE id = ?""", 2) {
      bindLong(1, if (selected) 1L else 0L)
      bindString(2, id)
    }
    notifyQueries(870097448) {
      // The lists are read through database.calendarQueries, so the notified queries are the ones
      // registered on that instance.
      database.calendarQueries.calendarByIdQueries + database.calendarQueries.allCalendarsQueries
    }
  }

  public override fun insert(
    id: String,
    name: String,
    timeZone: String,
    bgColor: String,
    isPrimary: Boolean,
    hidden: Boolean,
    role: String,
    selected: Boolean,
    creator: String,
    description: String?,
    isCreatorPrimary: Boolean,
    isShared: Boolean,
    reminders: List<Reminder>?,
  ) {
    // Binds all 13 placeholders in the column order given in the INSERT. Only description and
    // reminders may bind NULL.
    driver.execute(25159557, """
        |INSERT INTO Calendar(id, name, timeZone, bgColor, isPrimary, hidden, role, selected, creator, description, isCreatorPrimary, isShared, reminders)
        |VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 13) {
      bindString(1, id)
      bindString(2, name)
      bindString(3, timeZone)
      bindString(4, bgColor)
      // Reads count only exactly 1L as true, so a stored 2 would come back false.
      bindLong(5, if (isPrimary) 1L else 0L)
      bindLong(6, if (hidden) 1L else 0L)
      bindString(7, role)
      bindLong(8, if (selected) 1L else 0L)
      bindString(9, creator)
      bindString(10, description)
      bindLong(11, if (isCreatorPrimary) 1L else 0L)
      bindLong(12, if (isShared) 1L else 0L)
      // A null list binds NULL. Any other list is encoded to a string here and decoded by the same
      // adapter on read.
      bindString(13, reminders?.let { database.calendarAdapter.remindersAdapter.encode(it) })
    }
    notifyQueries(25159557) {
      database.calendarQueries.calendarByIdQueries + database.calendarQueries.allCalendarsQueries
    }
  }

  public override fun deleteAll() {
    // Removes every calendar row. SyncInfo rows remain until deleteByCalendarId is called for each
    // calendar.
    driver.execute(-813324698, """DELETE FROM Calendar""", 0)
    notifyQueries(-813324698) {
      database.calendarQueries.calendarByIdQueries + database.calendarQueries.allCalendarsQueries
    }
  }

  /**
   * Columns are read by position 0 to 12 from SELECT *, so the table's column order must match
   * this mapper. The !! on required columns throws if one of them is NULL.
   */
  public override fun <T : Any> getCalendarById(id: String, mapper: (
    id: String,
    name: String,
    timeZone: String,
    bgColor: String,
    isPrimary: Boolean,
    hidden: Boolean,
    role: String,
    selected: Boolean,
    creator: String,
    description: String?,
    isCreatorPrimary: Boolean,
    isShared: Boolean,
    reminders: List<Reminder>?,
  ) -> T): Query<T> = CalendarByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!! == 1L,
      cursor.getString(6)!!,
      cursor.getLong(7)!! == 1L,
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11)!! == 1L,
      cursor.getString(12)?.let { database.calendarAdapter.remindersAdapter.decode(it) }
    )
  }

  /**
   * Uses the generic Query joined to allCalendarsQueries and the same positional mapping as
   * getCalendarById.
   */
  public override fun <T : Any> getAllCalendars(mapper: (
    id: String,
    name: String,
    timeZone: String,
    bgColor: String,
    isPrimary: Boolean,
    hidden: Boolean,
    role: String,
    selected: Boolean,
    creator: String,
    description: String?,
    isCreatorPrimary: Boolean,
    isShared: Boolean,
    reminders: List<Reminder>?,
  ) -> T): Query<T> = Query(1138371100, allCalendarsQueries, driver, "Calendar.sq",
      "getAllCalendars", """SELECT * FROM Calendar""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!! == 1L,
      cursor.getString(6)!!,
      cursor.getLong(7)!! == 1L,
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11)!! == 1L,
      cursor.getString(12)?.let { database.calendarAdapter.remindersAdapter.decode(it) }
    )
  }

  // Live queries created by selectSyncToken and selectPageToken, notified when a token changes
  internal val syncInfoQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Deletes the rows for every year of the calendar, then notifies all sync-info queries.
   */
  public override fun deleteByCalendarId(calendarId: String) {
    driver.execute(null, """DELETE FROM SyncInfo WHERE calendarId = ?""", 1) {
      bindString(1, calendarId)
    }
    notifyQueries("SyncInfo.deleteByCalendarId".hashCode()) { database.calendarQueries.syncInfoQueries }
  }

  /**
   * Returns the same query as selectPageToken. The row carries both tokens, and the caller reads
   * whichever one it needs.
   */
  public override fun selectSyncToken(calendarId: String, year: Long): Query<CalendarSyncInfo> =
      SyncInfoQuery(calendarId, year)

  public override fun selectPageToken(calendarId: String, year: Long): Query<CalendarSyncInfo> =
      SyncInfoQuery(calendarId, year)

  public override fun setSyncToken(calendarId: String, year: Long, syncToken: String) {
    setToken("syncToken", calendarId, year, syncToken)
  }

  public override fun setPageToken(calendarId: String, year: Long, pageToken: String) {
    setToken("pageToken", calendarId, year, pageToken)
  }

  /** Makes the year's row if it is missing, then sets one of its tokens. */
  private fun setToken(column: String, calendarId: String, year: Long, token: String) {
    transaction {
      // The insert is skipped on a constraint conflict, so an existing row and its other token are
      // kept.
      driver.execute(null, """INSERT OR IGNORE INTO SyncInfo(calendarId, year) VALUES (?, ?)""", 2) {
        bindString(1, calendarId)
        bindLong(2, year)
      }
      // The column name is put into the SQL text itself, not bound as a parameter.
      driver.execute(null, """UPDATE SyncInfo SET $column = ? WHERE calendarId = ? AND year = ?""", 3) {
        bindString(1, token)
        bindString(2, calendarId)
        bindLong(3, year)
      }
    }
    // Runs after the transaction block returns, so observers see both the insert and the update.
    notifyQueries("SyncInfo.$column".hashCode()) { database.calendarQueries.syncInfoQueries }
  }

  /**
   * Maps columns 0 to 3 positionally: a required string, a required long, then two nullable
   * strings for the tokens.
   */
  private inner class SyncInfoQuery(
    public val calendarId: String,
    public val year: Long,
  ) : Query<CalendarSyncInfo>(syncInfoQueries, { cursor ->
    CalendarSyncInfo(cursor.getString(0)!!, cursor.getLong(1)!!, cursor.getString(2), cursor.getString(3))
  }) {
    // Binds the key each time the query executes, so re-running after a notification reads the
    // current row.
    public override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM SyncInfo WHERE calendarId = ? AND year = ?""", 2) {
      bindString(1, calendarId)
      bindLong(2, year)
    }

    public override fun toString(): String = "SyncInfo.sq:selectSyncInfo"
  }

  /**
   * Joins calendarByIdQueries, so every write to Calendar in this class notifies it.
   */
  private inner class CalendarByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(calendarByIdQueries, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(924044792, """SELECT * FROM Calendar WHERE id = ?""",
        1) {
      bindString(1, id)
    }

    public override fun toString(): String = "Calendar.sq:getCalendarById"
  }
}
