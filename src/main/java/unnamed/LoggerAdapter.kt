package unnamed

/**
 * The calendar SDK's [LoggingFactory] over the one Logger2 the app gives it (SdkModule.createSdk).
 */
class LoggerAdapter(private val logger: Logger2) : LoggingFactory {
    override fun getLogger(): Logger2 = logger
}
