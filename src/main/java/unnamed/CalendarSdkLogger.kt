/*
 * Logging interface with info, warning and error levels; errors carry a throwable.
 */
package unnamed

interface CalendarSdkLogger {
    fun logInfo(message: String)
    fun logWarning(message: String)
    fun logError(message: String, throwable: Throwable)
}
