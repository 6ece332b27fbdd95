package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Message) -> Unit - Updates warning state of message
class WarningStateUpdater(
    private val warningState: WarningState,
    private val messageId: String,
    private val messageService: MessageSyncService,
) : Lambda<Unit>(1), Function1<Message, Unit> {
    override fun invoke(message: Message) { applyWarningState(message) }

    fun applyWarningState(message: Message) {
        // States other than these three leave the message unchanged, yet its current state is
        // still written.
        when (warningState) {
            WarningState.Phishing -> message.setPhishing()
            WarningState.Suspicious -> message.setSuspicious()
            WarningState.Spam -> message.setSpamWarning()
            else -> {}
        }
        MessageSyncService.logger.debug("update message warning state $messageId, $warningState")
        // Stores the state, so the warning flag set above must be applied first.
        messageService.messageDao.updateState(messageId, message.state)
    }
}
