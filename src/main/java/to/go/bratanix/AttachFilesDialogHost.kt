/*
 * Outer composable of the attach-files dialog that renders a DialogScaffold tagged
 * "AttachFilesDialog". Its content is AttachFilesDialogContent, wrapped by composableLambda under
 * key 859500315, which is the same number that content uses for its own trace event. It uses the
 * same skip check and optional trace bracketing as its inner content.
 */
package to.go.bratanix

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.DialogScaffold

class AttachFilesDialogHost(private val activity: ComposerActivity) : Function2<Composer, Int, Unit> {
    fun renderContent(composer: Composer, changed: Int) {
        // Skip only when nothing changed and the composer allows skipping
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    733096017,
                    changed,
                    -1,
                    "to.go.bratanix.ComposerActivity.initializeContent.<anonymous>.<anonymous> (ComposerActivity.kt:313)"
                )
            }
            DialogScaffold(
                "AttachFilesDialog",
                composableLambda(composer, 859500315, true, AttachFilesDialogContent(activity)),
                composer,
                54
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, neither the scaffold nor its nested content is rebuilt.
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderContent(p1, p2)
    }
}
