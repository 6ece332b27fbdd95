package to.go.bratanix

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function3
import unnamed.Message
import unnamed.MessageWarningBanner
import unnamed.MessageBannerActionType

/**
 * The concatenated descriptor must equal messageActionTaken's JVM signature, with parameters in
 * the same order as invoke's.
 */
class MessageActionTakenFunction(receiver: Any?) : FunctionReference(3, receiver,
    MessageActivity::class.java, "messageActionTaken",
    "messageActionTaken(Lto/go/ixvatra/poko/Message;Lto/go/lorronia/service/tasks/message/MessageWarningAction;" +
            "Lto/go/ixvatra/poko/MessageWarningBanner;)V", 0),
    Function3<Message, MessageBannerActionType, MessageWarningBanner, Unit> {
    override fun invoke(message: Message, messageWarningAction:
    MessageBannerActionType, messageWarningBanner: MessageWarningBanner) {
        return (receiver as MessageActivity).messageActionTaken(message, messageWarningAction,
            messageWarningBanner)
    }
}
