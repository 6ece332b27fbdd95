package to.go.bratanix

import unnamed.Message
import unnamed.MessageWarningBanner
import unnamed.MessageBannerActionType

/**
 * Bound reference to MessageActivity.messageActionTaken, with parameters in the same order as
 * invoke's.
 */
class MessageActionTakenFunction(private val receiver: Any?) : Function3<Message, MessageBannerActionType, MessageWarningBanner, Unit> {
    override fun invoke(message: Message, messageWarningAction:
    MessageBannerActionType, messageWarningBanner: MessageWarningBanner) {
        return (receiver as MessageActivity).messageActionTaken(message, messageWarningAction,
            messageWarningBanner)
    }
}
