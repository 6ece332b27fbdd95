package to.go.bratanix


/**
 * Bound reference to MessageActivity.attachmentScanningProvider; the result is returned directly.
 */
class AttachmentScanningFunction(private val receiver: Any?) : Function0<Boolean> {

    override fun invoke() : Boolean {
        return (receiver as MessageActivity).attachmentScanningProvider()
    }
}
