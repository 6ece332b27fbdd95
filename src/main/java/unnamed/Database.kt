/*
 * Builds the calendar's SQLDelight database on a SqlDriver. Database makes one query object for
 * each group of tables over the same driver and exposes them again under the CalendarDatabase
 * names. Schema creates all three tables at version 1. The KClass extensions reach both through
 * CalendarDatabase::class, and the tables must exist on the driver before any query runs.
 */
package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * The calendar's SQLDelight database: its schema, the adapters of its JSON columns and its query
 * objects (Calendar and SyncInfo tables in calendarQueries, CalendarEvent in calendarEventQueries).
 */
internal class Database(
    driver: SqlDriver,
    internal val calendarAdapter: ReminderColumns,
    internal val adapters: EventVariant.Adapter,
) : TransacterImpl(driver), CalendarDatabase {
    /**
     * Both query objects are made once, here and on the next field, and share this database and
     * its driver.
     */
    override val calendarQueries: CalendarDatabaseImpl = CalendarDatabaseImpl(this, driver)

    internal val calendarEventQueries: CalendarEventQueries = CalendarEventQueries(this, driver)

    /**
     * Not new objects: eventQueries returns the Calendar and SyncInfo queries above, and
     * reminderQueries returns the CalendarEvent ones.
     */
    override val eventQueries: CalendarQueries
        get() = calendarQueries

    override val reminderQueries: CalendarEventService
        get() = calendarEventQueries

    object Schema : SqlDriver.Schema {
        override val version: Int
            get() = 1

        /**
         * Each statement runs with a null identifier, so it is not cached, and with no bound
         * parameters.
         */
        override fun create(driver: SqlDriver) {
            // Column order is what the queries' readers expect from SELECT *.
            driver.execute(null, """
                |CREATE TABLE Calendar (
                |  id TEXT NOT NULL PRIMARY KEY,
                |  name TEXT NOT NULL,
                |  timeZone TEXT NOT NULL,
                |  bgColor TEXT NOT NULL,
                |  isPrimary INTEGER NOT NULL,
                |  hidden INTEGER NOT NULL,
                |  role TEXT NOT NULL,
                |  selected INTEGER NOT NULL,
                |  creator TEXT NOT NULL,
                |  description TEXT,
                |  isCreatorPrimary INTEGER NOT NULL,
                |  isShared INTEGER NOT NULL,
                |  reminders TEXT
                |)
                """.trimMargin(), 0)
            // Keyed by id and calendarId together, so the same event id can be stored once in each
            // calendar.
            driver.execute(null, """
                |CREATE TABLE CalendarEvent (
                |  id TEXT NOT NULL,
                |  calendarId TEXT NOT NULL,
                |  timeZone TEXT NOT NULL,
                |  startTime INTEGER NOT NULL,
                |  endTime INTEGER NOT NULL,
                |  seriesEndTime INTEGER NOT NULL,
                |  eventInfo TEXT,
                |  attendees TEXT,
                |  attrs INTEGER NOT NULL,
                |  recurrence TEXT,
                |  reminders TEXT,
                |  seriesEventID TEXT,
                |  recurId INTEGER,
                |  PRIMARY KEY (id, calendarId)
                |)
                """.trimMargin(), 0)
            // One row per calendar and year. Either token may be null.
            driver.execute(null, """
                |CREATE TABLE SyncInfo (
                |  calendarId TEXT NOT NULL,
                |  year INTEGER NOT NULL,
                |  syncToken TEXT,
                |  pageToken TEXT,
                |  PRIMARY KEY (calendarId, year)
                |)
                """.trimMargin(), 0)
        }

        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
        }
    }
}

internal val KClass<CalendarDatabase>.schema: SqlDriver.Schema
    get() = Database.Schema

/**
 * The two adapters become the calendarAdapter and adapters fields of the new Database.
 */
internal fun KClass<CalendarDatabase>.newInstance(
    driver: SqlDriver,
    ReminderColumnsAdapter: ReminderColumns,
    EventVariantAdapter: EventVariant.Adapter,
): CalendarDatabase = Database(driver, ReminderColumnsAdapter, EventVariantAdapter)
