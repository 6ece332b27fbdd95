/*
 * Builds a Kodein DI module named Database from a driver factory. Every binding is a singleton,
 * created on first request and then reused. The driver feeds the database, and the database's
 * query groups feed the three data-access objects.
 */
package unnamed

import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import com.squareup.sqldelight.db.SqlDriver

fun createDatabase(driverFactory: CalendarDatabaseFactory) = DI.Module("Database") {
    bindSingleton<SqlDriver> {
        driverFactory.createDriver()
    }
    bindSingleton<CalendarDatabase> {
        // The database gets the shared driver plus column adapters that convert reminder lists,
        // event columns, recurrence rules and variant columns.
        CalendarDatabase(
            driver = instance<SqlDriver>(),
            ReminderColumnsAdapter = ReminderColumns(ReminderListConverter),
            EventVariantAdapter = EventVariant.Adapter(
                EventColumnConverter,
                RecurrenceRulesConverter,
                VariantColumnConverter,
                ReminderListConverter
            )
        )
    }
    bindSingleton<CalendarDao> {
        val calendarDatabase = instance<CalendarDatabase>()
        EventRepositoryImpl(calendarDatabase.eventQueries)
    }
    bindSingleton<CalendarEventDao> {
        val calendarDatabase = instance<CalendarDatabase>()
        EventVariantRepositoryImpl(calendarDatabase.reminderQueries)
    }
    bindSingleton<CalendarStore> {
        val calendarDatabase = instance<CalendarDatabase>()
        CalendarSyncStore(calendarDatabase.calendarQueries)
    }
}
