package unnamed

import org.kodein.di.DI
import org.kodein.di.bindings.EagerSingleton
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Builds the "Service" dependency module.
 */
fun createServiceModule(
    loggerFactory: LoggerProvider,
    recurrenceHelper: RecurrenceExpander
): DI.Module =
        DI.Module("Service") {
            // DeltaService is an eager singleton. Its four constructor arguments are resolved in
            // the order written: TransactionIdHolder, CalendarApi, CalendarService and Logger2.
            // Each TypeReference anonymous subclass captures its type argument through superType,
            // which is how the container keys the lookup. Every directDI.Instance call must find a
            // binding of exactly that type, or this factory fails. CalendarService is built by the
            // next binding, so DeltaService depends on it.
            Bind(
                null,
                null,
                EagerSingleton(
                    containerBuilder,
                    GenericJVMTypeTokenDelegate(
                        typeToken(object : TypeReference<DeltaService>() {}.superType),
                        DeltaService::class.java
                    )
                ) { DeltaService(
                        directDI.Instance(
                            GenericJVMTypeTokenDelegate(
                                typeToken(object : TypeReference<TransactionIdHolder>() {}.superType),
                                TransactionIdHolder::class.java
                            ),
                            null
                        ),
                        directDI.Instance(
                            GenericJVMTypeTokenDelegate(
                                typeToken(object : TypeReference<CalendarApi>() {}.superType),
                                CalendarApi::class.java
                            ),
                            null
                        ),
                        directDI.Instance(
                            GenericJVMTypeTokenDelegate(
                                typeToken(object : TypeReference<CalendarService>() {}.superType),
                                CalendarService::class.java
                            ),
                            null
                        ),
                        directDI.Instance(
                            GenericJVMTypeTokenDelegate(
                                typeToken(object : TypeReference<Logger2>() {}.superType),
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
            Bind(
                null,
                null,
                EagerSingleton(
                    containerBuilder,
                    GenericJVMTypeTokenDelegate(
                        typeToken(object : TypeReference<CalendarService>() {}.superType),
                        CalendarService::class.java
                    )
                ) { CalendarService(
                        directDI.Instance(
                            GenericJVMTypeTokenDelegate(
                                typeToken(object : TypeReference<CalendarApi>() {}.superType),
                                CalendarApi::class.java
                            ),
                            null
                        ),
                        directDI.Instance(
                            GenericJVMTypeTokenDelegate(
                                typeToken(object : TypeReference<CalendarDataSource>() {}.superType),
                                CalendarDataSource::class.java
                            ),
                            null
                        ),
                        directDI.Instance(
                            GenericJVMTypeTokenDelegate(
                                typeToken(object : TypeReference<CalendarEventSource>() {}.superType),
                                CalendarEventSource::class.java
                            ),
                            null
                        ),
                        directDI.Instance(
                            GenericJVMTypeTokenDelegate(
                                typeToken(object : TypeReference<CalendarStore>() {}.superType),
                                CalendarStore::class.java
                            ),
                            null
                        ),
                        directDI.Instance(
                            GenericJVMTypeTokenDelegate(
                                typeToken(object : TypeReference<RecurrenceCalculator>() {}.superType),
                                RecurrenceCalculator::class.java
                            ),
                            null
                        ),
                        directDI.Instance(
                            GenericJVMTypeTokenDelegate(
                                typeToken(object : TypeReference<Logger2>() {}.superType),
                                Logger2::class.java
                            ),
                            null
                        )
                    ) }
            )
            // The single RecurrenceCalculator always wraps the recurrenceHelper passed to
            // createServiceModule. Every consumer of RecurrenceCalculator, CalendarService
            // included, therefore shares that one helper.
            Bind(
                null,
                null,
                EagerSingleton(
                    containerBuilder,
                    GenericJVMTypeTokenDelegate(
                        typeToken(object : TypeReference<RecurrenceCalculator>() {}.superType),
                        RecurrenceCalculator::class.java
                    )
                ) { RecurrenceCalculator(recurrenceHelper) }
            )
            // Unlike the three bindings above, this is a SingletonBinding tied to scope,
            // contextType and explicitContext rather than an EagerSingletonBinding. Every Logger2
            // injected into DeltaService and CalendarService comes from this binding, which
            // obtains it from loggerFactory.getLogger().
            Bind(
                null,
                null,
                Singleton(
                    scope,
                    contextType,
                    explicitContext,
                    GenericJVMTypeTokenDelegate(
                        typeToken(object : TypeReference<Logger2>() {}.superType),
                        Logger2::class.java
                    ),
                    null,
                    true
                ) { loggerFactory.getLogger() }
            )
        }
