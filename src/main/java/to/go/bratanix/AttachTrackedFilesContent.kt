/*
 * Composable body that renders attachTrackedFilesPrompt with a callback bound to the activity.
 * invoke forwards the composer and change flags to renderContent. That method runs the prompt only
 * when the group cannot be skipped, and brackets the render with trace events while tracing is
 * active.
 */
package to.go.bratanix

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.attachTrackedFilesPrompt

class AttachTrackedFilesContent(private val activity: ComposerActivity) : Function2<Composer, Int, Unit> {
    fun renderContent(composer: Composer, changed: Int) {
        // Skip only when nothing changed and the composer allows skipping
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1839375598,
                    changed,
                    -1,
                    "to.go.bratanix.ComposerActivity.attachTrackedFilesClicked.<anonymous>.<anonymous> (ComposerActivity.kt:425)"
                )
            }
            // The prompt receives one callback, and invoking it closes the activity's composable
            // screen.
            attachTrackedFilesPrompt(DismissComposableScreenRef(activity), composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the previously rendered prompt in place.
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderContent(p1, p2)
    }
}
