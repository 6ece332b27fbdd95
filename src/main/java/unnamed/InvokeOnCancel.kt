/*
 * Adapts a lambda into a cancel handler, forwarding the cause, which may be null.
 */
package unnamed

class InvokeOnCancel(
    private val handler: (Throwable?) -> Unit
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString() =
        "InvokeOnCancel[${handler.classSimpleName}@${hexAddress}]"
}
