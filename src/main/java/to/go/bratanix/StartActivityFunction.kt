package to.go.bratanix

import android.content.Intent
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function1

/**
 * Arity 1 must match Function1; a null Intent is forwarded to startActivity as is.
 */
class StartActivityFunction(receiver: Any?) : FunctionReference(1, receiver, MessageActivity::class.java,
    "startActivity", "startActivity(Landroid/content/Intent;)V", 0), Function1<Intent?, Unit> {
    override fun invoke(intent: Intent?) {
        return (receiver as MessageActivity).startActivity(intent)
    }
}
