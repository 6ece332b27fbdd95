/*
 * Holds one tracked message's identifiers, subject, snippet, per-recipient tracking info, latest
 * activity time and whether tracking is synced.
 */
package unnamed

data class ActivityReceipt(
    var trackId: String,
    val trackType: Int,
    val messageHeaderIdPrefix: String,
    val messageId: String,
    val threadId: Long,
    val subject: String,
    val snippet: String,
    var recipientTimestamps: List<TrackInfo>,
    val trackedFileName: String?,
    val latestActivityTimestamp: Long,
    var trackingInfoSynced: Boolean
)
