/*
 * Forwards all four arguments, in the same order, to showFollowupReminderDialog on the receiver,
 * which must be a MessageActivity.
 */
package to.go.bratanix


class FollowupReminderDialogFunction(private val receiver: Any?) : Function4<String, String, Boolean, Boolean, Unit> {
    override fun invoke(p1: String, p2: String, p3: Boolean, p4: Boolean) {
        return (receiver as MessageActivity).showFollowupReminderDialog(p1, p2, p3, p4)
    }
}
