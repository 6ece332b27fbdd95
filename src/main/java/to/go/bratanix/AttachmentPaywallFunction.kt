package to.go.bratanix


/**
 * Bound reference to MessageActivity.showAttachmentPaywall; takes no arguments.
 */
class AttachmentPaywallFunction(private val receiver: Any?) : Function0<Unit> {

    override fun invoke() {
        return (receiver as MessageActivity).showAttachmentPaywall()
    }
}
