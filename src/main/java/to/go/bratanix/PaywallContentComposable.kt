/*
 * Compose content lambda for a MessageActivity that shows the URL options dialog for the model's
 * current folderSelection value. Dismissing the dialog writes null back to that state.
 */
package to.go.bratanix

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import unnamed.UrlOptionsDialog

class PaywallContentComposable(@JvmField val activity: MessageActivity) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Under Compose's changed-flags convention, this skips recomposition when no parameter
        // changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace markers surround the dialog call only while a trace is being recorded.
            if (isTraceInProgress()) {
                traceEventStart(-1110278238, changed, -1,
                    "to.go.bratanix.MessageActivity.initComposableComponents.<anonymous>.<anonymous> (MessageActivity.kt:194)")
            }
            // Dismissing the dialog clears the selected URL
            UrlOptionsDialog(activity.model.folderSelection.value, {
                activity.model.folderSelection.value = null
            }, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
