package unnamed

/**
 * The kind of a push message: its "type" data field. Mail pushes name a mailbox by mail id,
 * calendar pushes by the account's e-mail address (FlockMailFirebaseMessagingService).
 */
enum class PushType {
    NEW_EMAIL,
    READ_RECEIPT,
    SCHEDULE_CANCEL,
    LINK_TRACKING,
    FILE_TRACKING,
    EVENT_REMINDER,
    EVENT_STARTED,
    CAL_EVENT_SYNC,
    CALENDAR_SYNC,
    UNKNOWN;

    companion object {
        /** The type of that name; UNKNOWN for a missing or unknown one. */
        fun fromString(type: String?): PushType = entries.firstOrNull { it.name == type } ?: UNKNOWN
    }
}
