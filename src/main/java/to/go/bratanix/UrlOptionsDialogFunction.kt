/*
 * The cast happens on each call, so a receiver that is not a MessageActivity fails only when
 * invoked.
 */
package to.go.bratanix

import to.go.bratanix.message.url_options.UrlContainer

/**
 * Bound reference to MessageActivity.showUrlOptionsDialog.
 */
class UrlOptionsDialogFunction(private val receiver: Any?) : Function1<UrlContainer, Unit> {

    override fun invoke(p1: UrlContainer) {
        return (receiver as MessageActivity).showUrlOptionsDialog(p1)
    }
}
