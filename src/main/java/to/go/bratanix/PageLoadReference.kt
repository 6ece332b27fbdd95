/*
 * Callback that forwards each invocation to the activity's onPageLoad.
 */
package to.go.bratanix

class PageLoadReference(private val activity: ComposerActivity) : () -> Unit {
    override fun invoke() {
        handlePageLoad()
    }

    fun handlePageLoad() {
        activity.onPageLoad()
    }
}
