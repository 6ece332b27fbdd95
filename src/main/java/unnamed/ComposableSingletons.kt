/*
 * Holds one cached composable lambda that emits no content. It only skips itself when it can, or
 * opens and closes a trace section while tracing is on.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

object `ComposableSingletons$ComposerActivityKt` {
    var `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(
        209807646,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.skipping) {
            // Taken when the changed flags pass the skip test and the composer is in skipping
            // mode.
            composer.skipToGroupEnd()
        } else {
            // Start and end each check tracing separately, so a trace section is closed only if
            // tracing is on at the end.
            if (isTraceInProgress()) {
                traceEventStart(
                    209807646,
                    changed,
                    -1,
                    "to.go.bratanix.ComposableSingletons\$ComposerActivityKt.lambda-1.<anonymous> (ComposerActivity.kt:283)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
}
