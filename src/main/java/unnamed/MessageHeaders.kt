package unnamed

/**
 * The header fields a message keeps (stored in the Message table's messageID,
 * replyMessageHeaderId, messageHeaderIdHash and date columns).
 */
data class MessageHeaders(
    val messageHeaderId: String,
    val replyMessageHeaderId: String? = null,
    val messageHeaderIdHash: String? = null,
    val date: Long? = null
) {
    /** Headers combined: the other side's id wins, and each optional header it lacks is kept from this one. */
    operator fun plus(other: MessageHeaders) = MessageHeaders(
        other.messageHeaderId,
        other.replyMessageHeaderId ?: replyMessageHeaderId,
        other.messageHeaderIdHash ?: messageHeaderIdHash,
        other.date ?: date
    )

    /** When a scheduled message goes out: its date is the time it was scheduled for. */
    val scheduledTime: Long? get() = date
}
