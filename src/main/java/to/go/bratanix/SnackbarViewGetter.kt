/*
 * Returns the receiver's snackbar view. The receiver must be a MessageActivity.
 */
package to.go.bratanix

import android.view.View

class SnackbarViewGetter(private val receiver: Any?) : Function0<View> {
    override fun invoke(): View {
        return (receiver as MessageActivity).getSnackbarView()
    }
}
