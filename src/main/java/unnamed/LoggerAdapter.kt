package unnamed

/**
 * The calendar SDK's [LoggingFactory] over the one CalendarSdkLogger the app gives it (SdkModule.createSdk).
 */
class LoggerAdapter(private val logger: CalendarSdkLogger) : LoggingFactory {
    override fun getLogger(): CalendarSdkLogger = logger
}
