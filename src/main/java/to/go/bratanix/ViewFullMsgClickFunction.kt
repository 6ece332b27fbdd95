/*
 * Forwards two strings and a flag, in the same order, to the receiver's viewFullMsgClickListener.
 */
package to.go.bratanix


class ViewFullMsgClickFunction(private val receiver: Any?) : Function3<String, String, Boolean, Unit> {
    override fun invoke(p1: String, p2: String, p3: Boolean) {
        return (receiver as MessageActivity).viewFullMsgClickListener(p1, p2, p3)
    }

}
