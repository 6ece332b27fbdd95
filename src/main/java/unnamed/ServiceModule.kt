package unnamed

/**
 * Builds the "Service" dependency module.
 */
fun createServiceModule(
    loggerFactory: LoggerProvider,
    recurrenceHelper: RecurrenceExpander
): Injection.Module =
        Injection.Module("Service") {
            // DeltaService is an eager singleton. Its four constructor arguments are resolved in
            // the order written: TransactionIdHolder, CalendarApi, CalendarService and Logger2.
            // Each TypeReference anonymous subclass captures its type argument through superType,
            // which is how the container keys the lookup. Every direct.instance call must find a
            // binding of exactly that type, or this factory fails. CalendarService is built by the
            // next binding, so DeltaService depends on it.
            bind(
                null,
                null,
                EagerSingletonBinding(
                    containerBuilder,
                    TypeTokenDelegate(
                        TypeTokens.typeToken(object : TypeReference<DeltaService>() {}.superType),
                        DeltaService::class.java
                    )
                ) { DeltaService(
                        direct.instance(
                            TypeTokenDelegate(
                                TypeTokens.typeToken(object : TypeReference<TransactionIdHolder>() {}.superType),
                                TransactionIdHolder::class.java
                            ),
                            null
                        ),
                        direct.instance(
                            TypeTokenDelegate(
                                TypeTokens.typeToken(object : TypeReference<CalendarApi>() {}.superType),
                                CalendarApi::class.java
                            ),
                            null
                        ),
                        direct.instance(
                            TypeTokenDelegate(
                                TypeTokens.typeToken(object : TypeReference<CalendarService>() {}.superType),
                                CalendarService::class.java
                            ),
                            null
                        ),
                        direct.instance(
                            TypeTokenDelegate(
                                TypeTokens.typeToken(object : TypeReference<Logger2>() {}.superType),
                                Logger2::class.java
                            ),
                            null
                        )
                    ) }
            )
            // CalendarService is an eager singleton with six dependencies, passed positionally.
            // Reordering these arguments must match the constructor's parameter order, because
            // several of them share no compile-time link to their position beyond their types.
            // RecurrenceCalculator and Logger2 come from bindings in this module.
            bind(
                null,
                null,
                EagerSingletonBinding(
                    containerBuilder,
                    TypeTokenDelegate(
                        TypeTokens.typeToken(object : TypeReference<CalendarService>() {}.superType),
                        CalendarService::class.java
                    )
                ) { CalendarService(
                        direct.instance(
                            TypeTokenDelegate(
                                TypeTokens.typeToken(object : TypeReference<CalendarApi>() {}.superType),
                                CalendarApi::class.java
                            ),
                            null
                        ),
                        direct.instance(
                            TypeTokenDelegate(
                                TypeTokens.typeToken(object : TypeReference<CalendarDataSource>() {}.superType),
                                CalendarDataSource::class.java
                            ),
                            null
                        ),
                        direct.instance(
                            TypeTokenDelegate(
                                TypeTokens.typeToken(object : TypeReference<CalendarEventSource>() {}.superType),
                                CalendarEventSource::class.java
                            ),
                            null
                        ),
                        direct.instance(
                            TypeTokenDelegate(
                                TypeTokens.typeToken(object : TypeReference<CalendarStore>() {}.superType),
                                CalendarStore::class.java
                            ),
                            null
                        ),
                        direct.instance(
                            TypeTokenDelegate(
                                TypeTokens.typeToken(object : TypeReference<RecurrenceCalculator>() {}.superType),
                                RecurrenceCalculator::class.java
                            ),
                            null
                        ),
                        direct.instance(
                            TypeTokenDelegate(
                                TypeTokens.typeToken(object : TypeReference<Logger2>() {}.superType),
                                Logger2::class.java
                            ),
                            null
                        )
                    ) }
            )
            // The single RecurrenceCalculator always wraps the recurrenceHelper passed to
            // createServiceModule. Every consumer of RecurrenceCalculator, CalendarService
            // included, therefore shares that one helper.
            bind(
                null,
                null,
                EagerSingletonBinding(
                    containerBuilder,
                    TypeTokenDelegate(
                        TypeTokens.typeToken(object : TypeReference<RecurrenceCalculator>() {}.superType),
                        RecurrenceCalculator::class.java
                    )
                ) { RecurrenceCalculator(recurrenceHelper) }
            )
            // Unlike the three bindings above, this is a SingletonBinding tied to scope,
            // contextType and explicitContext rather than an EagerSingletonBinding. Every Logger2
            // injected into DeltaService and CalendarService comes from this binding, which
            // obtains it from loggerFactory.getLogger().
            bind(
                null,
                null,
                SingletonBinding(
                    scope,
                    contextType,
                    explicitContext,
                    TypeTokenDelegate(
                        TypeTokens.typeToken(object : TypeReference<Logger2>() {}.superType),
                        Logger2::class.java
                    ),
                    null,
                    true
                ) { loggerFactory.getLogger() }
            )
        }
