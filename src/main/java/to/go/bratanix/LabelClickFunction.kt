/*
 * Calls onLabelClick on the receiver, which must be a MessageActivity.
 */
package to.go.bratanix


class LabelClickFunction(private val receiver: Any?) : Function0<Unit> {
    override fun invoke() {
        return (receiver as MessageActivity).onLabelClick()
    }
}
