package unnamed

import org.kodein.di.Instance
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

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

    class DeltaServiceType : TypeReference<DeltaService>()
    /**
     * The TypeReference subclass keeps the generic type at runtime so the lookup can match the exact
     * type.
     */
    val deltaService: DeltaService by component.Instance(GenericJVMTypeTokenDelegate(typeToken(DeltaServiceType().superType), DeltaService::class.java), null)

    class CalendarServiceType : TypeReference<CalendarService>()
    val calendarService: CalendarService by component.Instance(GenericJVMTypeTokenDelegate(typeToken(CalendarServiceType().superType), CalendarService::class.java), null)
}
