/*
 * Error callback that only logs the throwable through the notification service's logger.
 */
package unnamed

object ClientAttributesErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        ThreadNotificationService.logger.error("Failed to get client attributes", t)
    }
}
