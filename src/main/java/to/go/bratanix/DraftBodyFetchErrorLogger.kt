/*
 * Error handler that logs a fixed debug message and drops the throwable.
 */
package to.go.bratanix

object DraftBodyFetchErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ComposerActivity.logger.debug("Could not get draft body")
    }
}
