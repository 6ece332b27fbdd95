package to.go.bratanix

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function3
import to.go.ixvatra.poko.Message
import to.go.ixvatra.poko.MessageWarningBanner
import to.go.lorronia.service.tasks.message.MessageWarningAction

/**
 * The concatenated descriptor must equal messageActionTaken's JVM signature, with parameters in
 * the same order as invoke's.
 */
class MessageActionTakenFunction(receiver: Any?) : FunctionReference(3, receiver,
    MessageActivity::class.java, "messageActionTaken",
    "messageActionTaken(Lto/go/ixvatra/poko/Message;Lto/go/lorronia/service/tasks/message/MessageWarningAction;" +
            "Lto/go/ixvatra/poko/MessageWarningBanner;)V", 0),
    Function3<Message, MessageWarningAction, MessageWarningBanner, Unit> {
    override fun invoke(message: Message, messageWarningAction:
    MessageWarningAction, messageWarningBanner: MessageWarningBanner) {
        return (receiver as MessageActivity).messageActionTaken(message, messageWarningAction,
            messageWarningBanner)
    }
}
