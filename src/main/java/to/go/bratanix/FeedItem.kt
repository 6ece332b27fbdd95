/*
 * Closed set of feed entries: users, a single divider object, and timestamped activity receipts.
 */
package to.go.bratanix

import unnamed.ActivityReceipt

sealed interface FeedItem {
    data class User(val email: String, val name: String?) : FeedItem

    data object Divider : FeedItem

    data class Tracking(
        val activityReceipt: ActivityReceipt,
        val timestamp: Long,
    ) : FeedItem
}
