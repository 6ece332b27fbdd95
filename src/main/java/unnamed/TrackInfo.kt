package unnamed

/**
 * One recipient's activity on a tracked message: who, and when (ActivityReceipt's
 * recipientTimestamps, kept as JSON).
 */
data class TrackInfo(
    val email: String,
    val timestamp: Long
)
