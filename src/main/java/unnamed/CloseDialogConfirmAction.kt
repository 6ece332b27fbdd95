/*
 * Wraps a Boolean result callback as a no-argument action that reports true.
 */
package unnamed

class CloseDialogConfirmAction(val onResult: (Boolean) -> Unit) : () -> Unit {

    override fun invoke() {
        onResult(true)
    }
}
