package unnamed

import java.io.IOException

/**
 * Collects errors that occurred while building a route.
 *
 *
 * Each connect attempt may suppress a number of exceptions as it tries different strategies. Later
 * exceptions are added as suppressed to the first one, and the most recent one is kept.
 */
class RouteException(
    firstConnectException: IOException
) : RuntimeException(firstConnectException) {
    private val firstConnectException: IOException
    private var lastConnectException: IOException

    init {
        this.firstConnectException = firstConnectException
        lastConnectException = firstConnectException
    }

    /**
     * The first exception is always the cause, and each later one is attached to it as suppressed.
     * Only the most recent one is also kept as the last.
     */
    fun addConnectException(e: IOException) {
        firstConnectException.addSuppressedCompat(e)
        lastConnectException = e
    }

    /**
     * @see getLastConnectException
     */
    fun getFirstConnectException(): IOException {
        return firstConnectException
    }

    /**
     * @see getFirstConnectException
     */
    fun getLastConnectException(): IOException {
        return lastConnectException
    }
}
