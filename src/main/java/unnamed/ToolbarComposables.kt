/*
 * Holds a cached composable lambda that draws the close_title drawable as an image with a null
 * content description.
 */
package unnamed

import email.titan.app.R
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.ui.res.painterResource
import androidx.compose.runtime.Composer
import androidx.compose.foundation.Image

object ToolbarComposables {
    val lambda1: (Composer, Int) -> Unit = composableLambdaInstance(-1534979020, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end events wrap the body only while a trace is being recorded.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1534979020, changed, -1,
                    "to.go.bratanix.compose.components.ComposableSingletons\$ToolbarKt.lambda-1.<anonymous> (Toolbar.kt:17)"
                )
            }
            Image(
                painterResource(R.drawable.close_title, composer, 6),
                null, null, null, null, 0f, null, composer, 56, 124
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
}
