package to.go.bratanix

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function5

/**
 * J in the descriptor is the JVM long, matching p3: Long; five parameters match arity 5.
 */
class ReadRecipientsDialogFunction(receiver: Any?) : FunctionReference(5, receiver,
    MessageActivity::class.java, "showReadRecipientsDialog",
    "showReadRecipientsDialog(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Z)V", 0),
    Function5<String, String, Long, String, Boolean, Unit> {
    override fun invoke(p1: String, p2: String, p3: Long, p4: String,
    p5: Boolean) {
        return (receiver as MessageActivity).showReadRecipientsDialog(p1, p2, p3, p4, p5)
    }
}
