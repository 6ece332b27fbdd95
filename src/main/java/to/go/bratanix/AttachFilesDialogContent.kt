/*
 * Composable body of the attach-files dialog that calls attachFilesDialogContent with three
 * callbacks bound to the activity: dismiss, confirm (which opens the file chooser) and attach
 * tracked files. invoke forwards the composer and change flags to renderContent, which either
 * skips the group or renders it. While tracing is on, the render is bracketed by trace events.
 */
package to.go.bratanix

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.attachFilesDialogContent

class AttachFilesDialogContent(private val activity: ComposerActivity) : Function2<Composer, Int, Unit> {
    fun renderContent(composer: Composer, changed: Int) {
        // Skip only when nothing changed and the composer allows skipping
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    859500315,
                    changed,
                    -1,
                    "to.go.bratanix.ComposerActivity.initializeContent.<anonymous>.<anonymous>.<anonymous> (ComposerActivity.kt:314)"
                )
            }
            // Fresh callback objects are built on each run, each holding the same activity.
            attachFilesDialogContent(
                DismissDialogScreenRef(activity),
                AttachFilesConfirmAction(activity),
                AttachTrackedFilesRef(activity),
                composer,
                0
            )
            // Ends the trace section opened above; both ends check isTraceInProgress, so they stay
            // paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // On the skipped path the composer jumps past this group and keeps its earlier output.
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderContent(p1, p2)
    }
}
