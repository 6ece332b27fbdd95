/*
 * Logs a screen's creation, its running recomposition count, and its disposal.
 */
package unnamed

import androidx.compose.runtime.*

@Composable
internal fun LifecycleLoggingScreen(tag: String) {
    // A plain holder, so incrementing the count never triggers recomposition.
    class RecompositionCounter {
        var count = 0
    }

    val logger = remember(tag) { LoggerFactory.getLogger("compose-ui-$tag") }
    val counter = remember { RecompositionCounter() }

    SideEffect {
        counter.count++
        logger.debug("Screen Re-Composed ${counter.count} times")
    }

    // Keyed on tag, so a new tag disposes the old effect and logs creation again.
    DisposableEffect(tag) {
        logger.debug("Screen Created")

        LoggingDisposable(logger)
    }
}
