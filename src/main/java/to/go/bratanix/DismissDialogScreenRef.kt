/*
 * Like DismissComposableScreenRef, invoking it closes the activity's composable screen.
 */
package to.go.bratanix

class DismissDialogScreenRef(private val activity: ComposerActivity) : () -> Unit {
    override fun invoke() {
        dismissScreen()
    }

    fun dismissScreen() {
        activity.dismissComposableScreen()
    }
}
