/*
 * Callback that forwards each invocation to the activity's attachTrackedFilesClicked handler.
 */
package to.go.bratanix

class AttachTrackedFilesRef(private val activity: ComposerActivity) : () -> Unit {
    override fun invoke() {
        attachTrackedFiles()
    }

    fun attachTrackedFiles() {
        activity.attachTrackedFilesClicked()
    }
}
