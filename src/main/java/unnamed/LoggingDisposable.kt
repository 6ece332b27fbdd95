/*
 * Logs the screen's disposal when its disposable effect is disposed.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

internal class LoggingDisposable(private val logger: Logger) : DisposableEffectResult {
    override fun dispose() {
        logger.debug("Screen Disposed")
    }
}
