package unnamed

import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.Transacter

/**
 * Schema and create both go through the interface's class.
 */
internal interface CalendarDatabase : Transacter {
    val reminderQueries: ReminderQueries

    val calendarQueries: CalendarQueries

    val eventQueries: EventQueries

    companion object {
        /**
         * This is a getter, so every read asks the class again instead of storing a value.
         */
        val Schema: SqlDriver.Schema get() = CalendarDatabase::class.schema

        fun create(
            driver: SqlDriver,
            CalendarAdapter: CalendarRowAdapter,
            CalendarEventAdapter: CalendarEventRowAdapter,
        ): CalendarDatabase = CalendarDatabase::class.newInstance(
            driver,
            CalendarAdapter,
            CalendarEventAdapter,
        )
    }
}
