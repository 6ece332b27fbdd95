package unnamed

import org.kodein.di.DI
import org.kodein.di.bindSingleton

/**
 * Builds the calendar SDK's object graph, one per CalendarServices (so one per account): the
 * "Database" module over [databaseDriverFactory]'s file, the "Service" module (CalendarService and
 * DeltaService, eager singletons), and the network and settings pieces they take: CalendarApi on the
 * Ktor client of [httpClientFactory], TransactionIdHolder on [settingsFactory]'s preferences.
 */
object CalendarComponentFactory {
    fun create(
        databaseDriverFactory: CalendarDatabaseFactory,
        httpClientFactory: HttpClientFactory,
        settingsFactory: PreferencesProvider,
        loggerFactory: LoggingFactory,
        recurrenceHelper: EventWindowing,
    ): DI = DI {
        import(createDatabase(databaseDriverFactory))
        bindSingleton { CalendarApi(httpClientFactory.createClient()) }
        bindSingleton { TransactionIdHolder(settingsFactory) }
        import(createServiceModule(loggerFactory, recurrenceHelper))
    }
}
