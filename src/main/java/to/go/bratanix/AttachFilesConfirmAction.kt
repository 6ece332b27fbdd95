/*
 * Closes the composable screen, records the dismissal on the view model, then opens a file chooser
 * restricted by the activity's attachment filter.
 */
package to.go.bratanix

import unnamed.FileUtils

class AttachFilesConfirmAction(private val activity: ComposerActivity) : () -> Unit {
    override fun invoke() {
        activity.dismissComposableScreen()
        activity.viewModel.trackComposerDismissed()
        FileUtils.openFileChooser(activity, activity.attachmentFilter)
    }
}
