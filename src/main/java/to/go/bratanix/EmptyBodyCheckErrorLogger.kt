/*
 * Error handler that logs a fixed debug message and ignores the throwable's details.
 */
package to.go.bratanix

object EmptyBodyCheckErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ComposerActivity.logger.debug("Unable to determine if body is empty or not")
    }
}
