package unnamed

import org.slf4j.MDC

/**
 * Values attached to log lines (the `%mdc` part of the log pattern).
 */
object LogContext {
    @JvmStatic
    fun put(key: String, value: String) {
        MDC.put(key, value)
    }
}
