package to.go.bratanix

import android.view.View
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function0

/**
 * Bound reference; the receiver must be a MessageActivity, checked only when invoked.
 */
class SnackbarViewGetter(receiver: Any?) : FunctionReference(0, receiver, MessageActivity::class.java,
    "getSnackbarView", "getSnackbarView()Landroid/view/View;", 0), Function0<View> {
    override fun invoke(): View {
        return (receiver as MessageActivity).getSnackbarView()
    }
}
