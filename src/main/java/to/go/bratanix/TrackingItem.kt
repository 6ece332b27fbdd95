package to.go.bratanix

import unnamed.ActivityReceipt

/** A row of a message's tracking details (TrackingAdapter): a recipient, one thing they did, or the line under them. */
sealed class TrackingItem {
    data class User(val email: String, val name: String?) : TrackingItem()

    /** The recipient opened the message, clicked a link or downloaded a file ([activityReceipt]) at [timestamp]. */
    data class Tracking(val activityReceipt: ActivityReceipt, val timestamp: Long) : TrackingItem()

    object Divider : TrackingItem()
}
