/*
 * Declares a Transacter database that exposes three query groups. The companion returns the schema
 * and builds an instance by passing the driver and the two column adapters to newInstance on the
 * class.
 */
package unnamed

import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.Transacter

internal interface CalendarDatabase : Transacter {
    val reminderQueries: CalendarEventService

    val calendarQueries: CalendarQueries

    val eventQueries: CalendarQueries

    companion object {
        /**
         * Schema is fetched again on every read, not cached.
         */
        val Schema: SqlDriver.Schema get() = CalendarDatabase::class.schema

        operator fun invoke(
            driver: SqlDriver,
            ReminderColumnsAdapter: ReminderColumns,
            EventVariantAdapter: EventVariant.Adapter,
        ): CalendarDatabase = CalendarDatabase::class.newInstance(
            driver,
            ReminderColumnsAdapter,
            EventVariantAdapter,
        )
    }
}
