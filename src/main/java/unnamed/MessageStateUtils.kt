package unnamed

/**
 * The device-side bits of a message's state: read and seen as the user opened it, flagged, and
 * the draft, queued and sending steps of a message on its way out. The server's own bits (see
 * MessageFlags) are left alone.
 */
object MessageStateUtils {
    private const val READ = 1
    private const val SEEN = 2
    private const val FLAGGED = 4
    private const val DRAFT = 8
    private const val QUEUED = 16
    private const val SENDING = 128

    fun setRead(message: Message) = message.addFlags(READ)

    fun setSeen(message: Message) = message.addFlags(SEEN)

    fun setFlagged(message: Message) = message.addFlags(FLAGGED)

    fun isFlagged(message: Message) = message.hasFlag(FLAGGED)

    /** A thread's state keeps the same bits as its messages'. */
    fun isFlagged(thread: MessageThread) = thread.state and FLAGGED == FLAGGED

    fun setDraft(message: Message) {
        message.addFlags(DRAFT)
        message.isDraft = true
    }

    fun clearDraftFlag(message: Message) = message.removeFlags(DRAFT)

    fun clearQueuedFlag(message: Message) = message.removeFlags(QUEUED)

    fun clearSendingFlag(message: Message) = message.removeFlags(SENDING)

    /** Whether the body is a MIME part to download, rather than text behind a body link. */
    fun hasMimeBody(message: Message): Boolean = !message.mimePartInfos?.get(MimePartId.Body).isNullOrEmpty()
}
