package unnamed

/**
 * Hands the calendar SDK its logger (createServiceModule binds what [getLogger] returns as CalendarSdkLogger).
 */
interface LoggingFactory {
    fun getLogger(): CalendarSdkLogger
}
