/*
 * Wraps a Boolean result callback as a no-argument action that reports false.
 */
package unnamed

class CloseDialogCancelAction(val onResult: (Boolean) -> Unit) : () -> Unit {

    override fun invoke() {
        onResult(false)
    }
}
