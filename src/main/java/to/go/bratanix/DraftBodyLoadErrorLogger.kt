/*
 * Logs the same debug message as DraftBodyFetchErrorLogger, without the throwable.
 */
package to.go.bratanix

object DraftBodyLoadErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ComposerActivity.logger.debug("Could not get draft body")
    }
}
