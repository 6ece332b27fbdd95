/*
 * Stores calendar events in the CalendarEvent SQLite table through an SqlDelight driver and
 * exposes them as reactive queries. Write methods bind each event field as a statement parameter,
 * encoding the nullable structured fields to strings with the adapters held by the database. They
 * then notify all three listener lists, so every live query re-runs. Read methods wrap a private
 * Query subclass that runs its SELECT when executed and maps each cursor row to a caller-chosen
 * type, decoding the same fields with the matching adapters.
 */
package unnamed

import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.RecurrenceRules
import to.go.quanevio.calendar.entity.Reminder
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.internal.copyOnWriteList

internal class CalendarEventQueries(
  database: Database,
  private val driver: SqlDriver,
) : TransacterImpl(driver), CalendarEventService {
  private val database: Database

  /**
   * Each list holds the live queries of one kind, and the copy-on-write lists let queries register
   * or unregister while a notification walks them; this one serves the range queries from
   * queryEventsInRange.
   */
  public val eventsListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds the single-event queries built by queryEvents.
   */
  public val eventListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds the query built by observeSyncTime.
   */
  public val tableListeners: MutableList<Query<*>> = copyOnWriteList()

  init {
    this.database = database
  }

  /**
   * Emits the constant 1 from its only column while the table holds at least one row, and no row
   * when it is empty; because it sits in tableListeners, every write in this class makes it
   * re-run.
   */
  override fun observeSyncTime(): Query<Long> = Query(-1384725778,
      tableListeners, driver, "CalendarEvent.sq", "tableChanged",
      """SELECT 1 FROM CalendarEvent LIMIT 1""", { cursor ->
    val long = cursor.getLong(0)!!
    long
  })

  override fun createEvent(
    timeZone: String,
    startTime: Long,
    endTime: Long,
    seriesEndTime: Long,
    eventInfo: EventInfo?,
    attendees: List<Attendee>?,
    attrs: Long,
    recurrence: RecurrenceRules?,
    reminders: List<Reminder>?,
    seriesEventID: String?,
    recurId: Long?,
    id: String,
    calendarId: String
  ) {
    // Changes only an existing row matching both id and calendarId, so when none matches the
    // statement writes nothing. Absent structured fields and a null recurId bind as NULL; present
    // ones bind as the adapter's encoded string.
    driver.execute(-1821476247, """
        |UPDATE CalendarEvent SET timeZone = ?, startTime = ?, endTime = ?,
        |seriesEndTime = ?, eventInfo = ?, attendees = ?, attrs = ?, recurrence = ?, reminders = ?,
        |seriesEventID = ?, recurId = ? WHERE id = ? AND calendarId = ?
        """.trimMargin(), 13) {
          bindString(1, timeZone)
          bindLong(2, startTime)
          bindLong(3, endTime)
          bindLong(4, seriesEndTime)
          bindString(5, eventInfo?.let { database.adapters.eventInfoAdapter.encode(it) })
          bindString(6, attendees?.let { database.adapters.attendeesAdapter.encode(it) })
          bindLong(7, attrs)
          bindString(8, recurrence?.let { database.adapters.recurrenceAdapter.encode(it) })
          bindString(9, reminders?.let { database.adapters.remindersAdapter.encode(it) })
          bindString(10, seriesEventID)
          bindLong(11, recurId)
          bindString(12, id)
          bindString(13, calendarId)
        }
    // Notifies every list, since the changed row can affect a single-event query, a range query
    // and the table-level query alike.
    notifyQueries(-1821476247) {
      database.calendarEventQueries.tableListeners + database.calendarEventQueries.eventsListeners +
          database.calendarEventQueries.eventListeners
    }
  }

  override fun deleteEvents(calendarId: String, eventIds: Collection<String>) {
    // Builds one placeholder per id. For example, three ids give "(?, ?, ?)", so the statement
    // takes 1 + 3 = 4 parameters, with calendarId at index 1 and the ids at 2 to 4.
    val __eventIdsIndexes = createArguments(count = eventIds.size)
    // The identifier is null because the SQL text changes with the id count, so one cached
    // statement could not serve every call.
    driver.execute(null, "DELETE FROM CalendarEvent WHERE calendarId = ? AND id IN $__eventIdsIndexes", 1 + eventIds.size) {
          bindString(1, calendarId)
          eventIds.forEachIndexed { index, eventIds_ ->
                  bindString(2 + index, eventIds_)
          }
        }
    notifyQueries(-450990452) {
      database.calendarEventQueries.tableListeners + database.calendarEventQueries.eventsListeners +
          database.calendarEventQueries.eventListeners
    }
  }

  override fun updateEvent(
    id: String,
    calendarId: String,
    timeZone: String,
    startTime: Long,
    endTime: Long,
    seriesEndTime: Long,
    eventInfo: EventInfo?,
    attendees: List<Attendee>?,
    attrs: Long,
    recurrence: RecurrenceRules?,
    reminders: List<Reminder>?,
    seriesEventID: String?,
    recurId: Long?
  ) {
    // Inserts a full row, or replaces any existing row that clashes on a uniqueness constraint of
    // the table, so every column is rewritten with these values.
    driver.execute(-1351178631, """
        |INSERT OR REPLACE INTO CalendarEvent(id, calendarId, timeZone, startTime, endTime, seriesEndTime,
        |eventInfo, attendees, attrs, recurrence, reminders, seriesEventID, recurId)
        |VALUES(?,?,?,?,?,?,?,?,
        |?,?,?,?,?)
        """.trimMargin(), 13) {
          bindString(1, id)
          bindString(2, calendarId)
          bindString(3, timeZone)
          bindLong(4, startTime)
          bindLong(5, endTime)
          bindLong(6, seriesEndTime)
          bindString(7, eventInfo?.let { database.adapters.eventInfoAdapter.encode(it) })
          bindString(8, attendees?.let { database.adapters.attendeesAdapter.encode(it) })
          bindLong(9, attrs)
          bindString(10, recurrence?.let { database.adapters.recurrenceAdapter.encode(it) })
          bindString(11, reminders?.let { database.adapters.remindersAdapter.encode(it) })
          bindString(12, seriesEventID)
          bindLong(13, recurId)
        }
    notifyQueries(-1351178631) {
      database.calendarEventQueries.tableListeners + database.calendarEventQueries.eventsListeners +
          database.calendarEventQueries.eventListeners
    }
  }

  override fun cancelEvents(calendarIds: Collection<String>) {
    // Deletes all events of the listed calendars. Placeholders start at index 1 because no other
    // parameter precedes them, so two calendars bind at 1 and 2.
    val __calendarIdsIndexes = createArguments(count = calendarIds.size)
    driver.execute(null, "DELETE FROM CalendarEvent WHERE calendarId IN $__calendarIdsIndexes", calendarIds.size) {
          calendarIds.forEachIndexed { index, calendarIds_ ->
                  bindString(1 + index, calendarIds_)
          }
        }
    notifyQueries(389874897) {
      database.calendarEventQueries.tableListeners + database.calendarEventQueries.eventsListeners +
          database.calendarEventQueries.eventListeners
    }
  }

  /**
   * The mapper reads columns by position 0 to 12, so it relies on SELECT * returning them in the
   * order id, calendarId, timeZone and so on. A NULL in any column read with !! throws
   * NullPointerException.
   */
  override fun <T : Any> queryEvents(
    id: String,
    calendarId: String,
    mapper: (
      id: String,
      calendarId: String,
      timeZone: String,
      startTime: Long,
      endTime: Long,
      seriesEndTime: Long,
      eventInfo: EventInfo?,
      attendees: List<Attendee>?,
      attrs: Long,
      recurrence: RecurrenceRules?,
      reminders: List<Reminder>?,
      seriesEventID: String?,
      recurId: Long?
    ) -> T
  ): Query<T> = EventByIdQuery(id, calendarId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)?.let { database.adapters.eventInfoAdapter.decode(it) },
      cursor.getString(7)?.let { database.adapters.attendeesAdapter.decode(it) },
      cursor.getLong(8)!!,
      cursor.getString(9)?.let { database.adapters.recurrenceAdapter.decode(it) },
      cursor.getString(10)?.let { database.adapters.remindersAdapter.decode(it) },
      cursor.getString(11),
      cursor.getLong(12)
    )
  }

  /**
   * Uses the same row mapping as queryEvents, but over the events of several calendars that
   * overlap the requested range.
   */
  override fun <T : Any> queryEventsInRange(
    calendarIds: Collection<String>,
    requestStartDate: Long,
    requestEndDate: Long,
    mapper: (
      id: String,
      calendarId: String,
      timeZone: String,
      startTime: Long,
      endTime: Long,
      seriesEndTime: Long,
      eventInfo: EventInfo?,
      attendees: List<Attendee>?,
      attrs: Long,
      recurrence: RecurrenceRules?,
      reminders: List<Reminder>?,
      seriesEventID: String?,
      recurId: Long?
    ) -> T
  ): Query<T> = EventsByCalendarQuery(calendarIds, requestStartDate, requestEndDate) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)?.let { database.adapters.eventInfoAdapter.decode(it) },
      cursor.getString(7)?.let { database.adapters.attendeesAdapter.decode(it) },
      cursor.getLong(8)!!,
      cursor.getString(9)?.let { database.adapters.recurrenceAdapter.decode(it) },
      cursor.getString(10)?.let { database.adapters.remindersAdapter.decode(it) },
      cursor.getString(11),
      cursor.getLong(12)
    )
  }

  /**
   * Registers in eventListeners, so it re-runs whenever a write in this class notifies that list.
   */
  private inner class EventByIdQuery<out T : Any>(
    public val id: String,
    public val calendarId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(eventListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1225626828,
        """SELECT * FROM CalendarEvent WHERE id = ? AND calendarId = ?""", 2) {
          bindString(1, id)
          bindString(2, calendarId)
        }

    override fun toString(): kotlin.String = "CalendarEvent.sq:getEvent"
  }

  private inner class EventsByCalendarQuery<out T : Any>(
    public val calendarIds: Collection<String>,
    public val requestStartDate: Long,
    public val requestEndDate: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(eventsListeners, mapper) {
    // Skips events whose series ended before the range start or that start after the range end.
    override fun execute(): SqlCursor {
      // For example, two calendar ids give "(?, ?)". The ids bind at 1 and 2, requestStartDate at
      // 3 and requestEndDate at 4, which matches the parameter count of 2 + 2.
      val calendarIdsIndexes = createArguments(count = calendarIds.size)
      // For a range from 100 to 200, an event starting at 50 whose series ends at 120 is kept, one
      // starting at 250 is dropped, and one whose series ended at 90 is dropped. Both comparisons
      // are strict, so a series ending exactly at 100 or an event starting exactly at 200 is still
      // kept.
      return driver.executeQuery(null, """
      |SELECT * FROM CalendarEvent WHERE calendarId IN $calendarIdsIndexes AND
      |    CASE
      |        WHEN seriesEndTime < ? THEN 0
      |        WHEN startTime > ? THEN 0
      |        ELSE 1
      |    END
      """.trimMargin(), 2 + calendarIds.size) {
            calendarIds.forEachIndexed { index, calendarIds_ ->
                    bindString(1 + index, calendarIds_)
            }
            bindLong(1 + calendarIds.size, requestStartDate)
            bindLong(2 + calendarIds.size, requestEndDate)
          }
    }

    override fun toString(): kotlin.String = "CalendarEvent.sq:getEvents"
  }
}
