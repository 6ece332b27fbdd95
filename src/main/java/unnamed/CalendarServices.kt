package unnamed

import org.kodein.di.Instance
import org.kodein.type.generic

class CalendarServices(
    databaseDriverFactory: CalendarDatabaseFactory,
    httpClientFactory: HttpClientFactory,
    settingsFactory: PreferencesProvider,
    loggerFactory: LoggingFactory,
    recurrenceHelper: EventWindowing,
) {
    /**
     * One component is built per instance, and both services below are resolved from it.
     */
    private val component = CalendarComponentFactory.create(
        databaseDriverFactory,
        httpClientFactory,
        settingsFactory,
        loggerFactory,
        recurrenceHelper,
    )

    /**
     * The generic<T>() token keeps the generic type at runtime so the lookup can match the exact
     * type.
     */
    val deltaService: DeltaService by component.Instance(generic<DeltaService>(), null)

    val calendarService: CalendarService by component.Instance(generic<CalendarService>(), null)
}
