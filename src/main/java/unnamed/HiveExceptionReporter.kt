package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Watches the updates of Hive messages (those with a umid, read through their MIME part map): one
 * stored without its part map can't show its body or files, so it is reported as a non-fatal
 * error, with the source of the update.
 */
class HiveExceptionReporter {

    fun onMessageUpdated(message: Message, source: MessageSource) {
        if (isHiveId(message.umid) && message.mimePartInfos.isNullOrEmpty()) {
            report("Hive message ${message.messageId} stored without MIME parts from $source")
        }
    }

    fun onMimePartsUpdated(
        threadId: Long,
        messageId: String,
        umid: Long?,
        mimePartInfos: Map<MimePartId, List<MimePartInfo>>,
        source: MessageSource
    ) {
        if (isHiveId(umid) && mimePartInfos.isEmpty()) {
            report("Hive message $messageId of thread $threadId given empty MIME parts from $source")
        }
    }

    private fun isHiveId(umid: Long?) = umid != null && umid != 0L

    private fun report(text: String) {
        logger.warn(text)
        FirebaseCrashlytics.getInstance().recordException(IllegalStateException(text))
    }

    companion object {
        private val logger = LoggerFactory.getLogger(HiveExceptionReporter::class.java, "hive")
    }
}
