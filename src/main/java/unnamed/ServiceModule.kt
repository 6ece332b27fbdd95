package unnamed

import org.kodein.di.DI
import org.kodein.di.bindings.EagerSingleton
import org.kodein.di.bindings.Singleton
import org.kodein.type.generic

/**
 * Builds the "Service" dependency module.
 */
fun createServiceModule(
    loggerFactory: LoggingFactory,
    recurrenceHelper: EventWindowing
): DI.Module =
        DI.Module("Service") {
            // DeltaService is an eager singleton. Its four constructor arguments are resolved in
            // the order written: TransactionIdHolder, CalendarApi, CalendarService and CalendarSdkLogger.
            // Each generic<T>() token keeps its full type at runtime, which is how the container
            // keys the lookup. Every directDI.Instance call must find a
            // binding of exactly that type, or this factory fails. CalendarService is built by the
            // next binding, so DeltaService depends on it.
            Bind(
                null,
                null,
                EagerSingleton(
                    containerBuilder,
                    generic<DeltaService>()
                ) { DeltaService(
                        directDI.Instance(
                            generic<TransactionIdHolder>(),
                            null
                        ),
                        directDI.Instance(
                            generic<CalendarApi>(),
                            null
                        ),
                        directDI.Instance(
                            generic<CalendarService>(),
                            null
                        ),
                        directDI.Instance(
                            generic<CalendarSdkLogger>(),
                            null
                        )
                    ) }
            )
            // CalendarService is an eager singleton with six dependencies, passed positionally.
            // Reordering these arguments must match the constructor's parameter order, because
            // several of them share no compile-time link to their position beyond their types.
            // RecurrenceCalculator and CalendarSdkLogger come from bindings in this module.
            Bind(
                null,
                null,
                EagerSingleton(
                    containerBuilder,
                    generic<CalendarService>()
                ) { CalendarService(
                        directDI.Instance(
                            generic<CalendarApi>(),
                            null
                        ),
                        directDI.Instance(
                            generic<CalendarDao>(),
                            null
                        ),
                        directDI.Instance(
                            generic<CalendarEventDao>(),
                            null
                        ),
                        directDI.Instance(
                            generic<CalendarStore>(),
                            null
                        ),
                        directDI.Instance(
                            generic<RecurrenceCalculator>(),
                            null
                        ),
                        directDI.Instance(
                            generic<CalendarSdkLogger>(),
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
                    generic<RecurrenceCalculator>()
                ) { RecurrenceCalculator(recurrenceHelper) }
            )
            // Unlike the three bindings above, this is a SingletonBinding tied to scope,
            // contextType and explicitContext rather than an EagerSingletonBinding. Every CalendarSdkLogger
            // injected into DeltaService and CalendarService comes from this binding, which
            // obtains it from loggerFactory.getLogger().
            Bind(
                null,
                null,
                Singleton(
                    scope,
                    contextType,
                    explicitContext,
                    generic<CalendarSdkLogger>(),
                    null,
                    true
                ) { loggerFactory.getLogger() }
            )
        }
