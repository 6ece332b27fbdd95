/*
 * Groups activity receipts for an email and timestamp; toString labels it "Group" instead of the
 * class name.
 */
package unnamed

data class TrackingInfoGroup(
    val email: String,
    val timestamp: Long,
    val trackingInfoList: List<ActivityReceipt>
) {
    override fun toString(): String {
        return "Group(email=$email, timestamp=$timestamp, trackingInfoList=$trackingInfoList)"
    }
}
