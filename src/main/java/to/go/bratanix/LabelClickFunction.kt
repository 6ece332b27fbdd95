package to.go.bratanix

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function0

/**
 * Arity 0; the receiver is cast to MessageActivity on every invocation.
 */
class LabelClickFunction(receiver: Any?) : FunctionReference(0, receiver, MessageActivity::class.java,
    "onLabelClick",
    "onLabelClick()V", 0
), Function0<Unit> {
    override fun invoke() {
        return (receiver as MessageActivity).onLabelClick()
    }
}
