/*
 * Log environments, each tagged with a stable number, with unknown as 0.
 */
package unnamed

enum class LogEnvironment(override val number: Int) : HasNumber {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3),
    ;
}
