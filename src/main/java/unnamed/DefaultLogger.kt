package unnamed

/**
 * A CalendarSdkLogger over the app's log (tag "calendar-sdk"), made by SdkModule.createLogger.
 */
class DefaultLogger : CalendarSdkLogger {
    override fun logInfo(message: String) {
        logger.info(message)
    }

    override fun logWarning(message: String) {
        logger.warn(message)
    }

    override fun logError(message: String, throwable: Throwable) {
        logger.error(message, throwable)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(DefaultLogger::class.java, "calendar-sdk")
    }
}
