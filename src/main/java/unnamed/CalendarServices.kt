package unnamed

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

    class DeltaServiceType : TypeCapture<DeltaService>()
    /**
     * The TypeCapture subclass keeps the generic type at runtime so the lookup can match the exact
     * type.
     */
    val deltaService: DeltaService by DiLookup.instance(component, ClassTypeToken(TypeTokens.typeToken(DeltaServiceType().capturedType()), DeltaService::class.java), null)

    class CalendarServiceType : TypeCapture<CalendarService>()
    val calendarService: CalendarService by DiLookup.instance(component, ClassTypeToken(TypeTokens.typeToken(CalendarServiceType().capturedType()), CalendarService::class.java), null)
}
