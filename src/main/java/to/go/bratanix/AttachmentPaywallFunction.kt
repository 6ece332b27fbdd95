package to.go.bratanix

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function0

/**
 * Takes no arguments and returns Unit; V in the descriptor denotes the void return.
 */
class AttachmentPaywallFunction(receiver: Any?) :
    FunctionReference(0, receiver, MessageActivity::class.java, "showAttachmentPaywall",
        "showAttachmentPaywall()V", 0), Function0<Unit> {

    override fun invoke() {
        return (receiver as MessageActivity).showAttachmentPaywall()
    }
}
