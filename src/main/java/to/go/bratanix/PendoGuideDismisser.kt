/*
 * Ignores its Boolean, logs a message, then dismisses any visible Pendo guides.
 */
package to.go.bratanix

import sdk.pendo.io.Pendo

object PendoGuideDismisser : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        ComposerActivity.logger.debug("Dismiss pendo visible guides")
        Pendo.dismissVisibleGuides()
    }
}
