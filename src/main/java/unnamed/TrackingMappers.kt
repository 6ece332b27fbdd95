package unnamed

/** A message's tracking record (MessageService.getMessageTrackingInfo) as the activity list keeps it. */
fun MessageTrackingInfoData.toTrackedMessage(
    messageId: String,
    messageHeaderIdPrefix: String,
    threadId: Long,
    trackingInfoSynced: Boolean,
): ActivityTrackingInfoData = ActivityTrackingInfoData(
    trackId = trackId,
    trackType = trackType,
    messageHeaderIdPrefix = messageHeaderIdPrefix,
    messageId = messageId,
    threadId = threadId,
    subject = subject,
    snippet = snippet,
    trackedFileName = trackedFileName,
    trackInfoList = trackInfoList,
    trackingInfoSynced = trackingInfoSynced,
)

/**
 * The database row for a tracking record, with its recipients' activity read from [trackInfoList]'s
 * JSON; the latest activity is the newest of them (0 with none).
 */
fun ActivityTrackingInfoData.toTrackingRecord(trackInfos: List<TrackInfo>): ActivityReceipt = ActivityReceipt(
    trackId = trackId,
    trackType = trackType.value,
    messageHeaderIdPrefix = messageHeaderIdPrefix,
    messageId = messageId,
    threadId = threadId,
    subject = subject,
    snippet = snippet,
    recipientTimestamps = trackInfos,
    trackedFileName = trackedFileName,
    latestActivityTimestamp = trackInfos.maxOfOrNull { it.timestamp } ?: 0L,
    trackingInfoSynced = trackingInfoSynced ?: false,
)
