/*
 * Ignores the throwable; the decision is fromBoolean of the app not being in foreground.
 */
package unnamed

class BackgroundExceptionHandler(private val backgroundMonitor: BackgroundMonitor) : RetryPolicy {

    override fun decide(throwable: Throwable): RetryPolicy.Decision =
        RetryPolicy.Decision.fromBoolean(!backgroundMonitor.isForeground())
}
