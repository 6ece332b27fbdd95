package unnamed

/**
 * Hands the calendar SDK its logger (createServiceModule binds what [getLogger] returns as Logger2).
 */
interface LoggingFactory {
    fun getLogger(): Logger2
}
