package to.go.bratanix


/**
 * Bound reference to MessageActivity.showReadRecipientsDialog; p3 is the message's timestamp.
 */
class ReadRecipientsDialogFunction(private val receiver: Any?) : Function5<String, String, Long, String, Boolean, Unit> {
    override fun invoke(p1: String, p2: String, p3: Long, p4: String,
    p5: Boolean) {
        return (receiver as MessageActivity).showReadRecipientsDialog(p1, p2, p3, p4, p5)
    }
}
