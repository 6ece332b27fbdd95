/*
 * Error handler that logs draft update failures at error level, with the throwable.
 */
package to.go.bratanix

object DraftUpdateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ComposerActivity.logger.error("error updating draft", e)
    }
}
