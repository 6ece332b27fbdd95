/*
 * For a folder callback, logs and sends a new-mail notification for the thread, typed as priority
 * or other mail according to thread.isPriority(), and carrying the thread's last-received
 * timestamp. A thread without that timestamp produces neither the log line nor a notification.
 */
package unnamed

class NewMailHandler(
    private val thread: MessageThread,
    private val notificationService: ThreadNotificationService
) : Function1<Folder, Unit> {
    override fun invoke(folder: Folder) {
        thread.lastMessageReceivedTimestamp?.let {
            ThreadNotificationService.logger
                .info("New mail received in inbox, priority: ${thread.isPriority()}, timestamp: $it")
            if (thread.isPriority()) {
                notificationService.notifyNewMail(
                    priority = ThreadNotificationService.NewMailType.PRIORITY_NEW_MAIL,
                    messageReceivedTimestamp = it
                )
            } else {
                notificationService.notifyNewMail(
                    priority = ThreadNotificationService.NewMailType.OTHER_NEW_MAIL,
                    messageReceivedTimestamp = it
                )
            }
        }
    }
}
