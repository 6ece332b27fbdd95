/*
 * Callback that closes the activity's composable screen each time it is invoked.
 */
package to.go.bratanix

class DismissComposableScreenRef(private val activity: ComposerActivity) : () -> Unit {
    override fun invoke() {
        dismissScreen()
    }

    fun dismissScreen() {
        activity.dismissComposableScreen()
    }
}
