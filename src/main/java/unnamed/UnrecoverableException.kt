package unnamed

/**
 * An error the app can't carry on from; the Rx error handler rethrows it instead of logging it.
 */
class UnrecoverableException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
