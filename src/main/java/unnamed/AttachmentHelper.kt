/*
 * Looks up inline image links for drafts and messages and returns them as RxJava Singles of
 * InlineImgRes lists. Items that are not hive, and drafts that have a header id hash, take a
 * per-file path: files found inline in the body are each resolved through fetchFirstPartId. Other
 * items take a bulk path: their Inline and Attachment recipients go to getInlineImageDownloadLinks
 * in one suspending call. When there are no recipients to look up, the result is an empty list.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class AttachmentHelper(
    private val fileDownloader: FileDownloader,
    private val messageService: MessageSyncService
) {

    companion object {
        private val TAG = LoggerFactory.getLogger(AttachmentHelper::class.java, "attachment")
    }

    /**
     * A failed lookup is logged and turned into an empty URL, which the filter then drops. So a
     * failing file gives no item and does not fail the whole stream.
     */
    private fun buildInlineAttachments(file: MessageFile, mid: String, mhid: String): Observable<InlineImgRes> {
        return fileDownloader.fetchFirstPartId(
                file.fileId,
                mid,
                mhid
        )
            .doOnError { error: Throwable ->
                TAG.error(
                    "Failed to fetch url for inline attachment: $file",
                    error
                )
            }
            .onErrorReturnItem("")
            .filter { url: String -> url.isNotEmpty() }
            .map { url: String ->
                InlineImgRes(
                    file.fileId, url, mid, mhid
                )
            }
    }

    private fun getImageAttachmentLinks(
        messageId: Long, recipients: Map<MimePartId, List<MimePartInfo>>, downloadImagesForRecipient: Boolean
    ): Single<List<InlineImgRes>> {
        // rxSingle runs the suspending lookup and emits one InlineImgRes per entry of the returned
        // map, built from the entry's key and link.
        return rxSingle {
            fileDownloader.getInlineImageDownloadLinks(
                messageId,
                recipients,
                downloadImagesForRecipient
            ).entries.map { (key, value) -> InlineImgRes(key, value, messageId) }
        }
    }

    /**
     * flatMap merges the per-file streams, so the order of the output may differ from the order of
     * the input files. An empty file list, or one where every lookup failed, yields an empty list.
     */
    fun getAttachmentsForFiles(files: List<MessageFile>, mid: String, mhid: String): Single<List<InlineImgRes>> {
        return Observable.fromIterable(files)
            .flatMap { file: MessageFile -> buildInlineAttachments(file, mid, mhid) }
            .toList()

    }

    fun getDraftAttachments(draft: Draft): Single<List<InlineImgRes>> {
        return when {
            // The id check uses messageHeaderIdHash, but the lookup below also needs
            // messageHeaderId, which is checked on its own.
            !DraftUtils.isHive(draft) && draft.messageHeaderIdHash != null -> {
                val inlineAttachments = findInlineAttachments(draft.internalMessageFiles, draft.body)

                // Fall back to the parent message id when the draft has no id of its own
                val mid = draft.id ?: draft.parentMessageId
                val mhid = draft.messageHeaderId

                // If the draft has neither its own id nor a parent id, or has no header id, the
                // result is an empty list.
                if (mid != null && mhid != null)
                 getAttachmentsForFiles(inlineAttachments, mid, mhid)
                else
                 Single.just(emptyList())
            }
            // A draft with no umid but with a parent reference borrows the recipients of its
            // parent message, using the first emission. parentMessageId must be non-null here, or
            // the !! throws.
            draft.umid == null && draft.hasParentReference ->
                messageService.observeMessage(draft.parentMessageId!!).firstOrError().flatMap { message: Message ->
                    val recipients = MessageUtils.filterRecipientsByType(message, MimePartId.Inline, MimePartId.Attachment)
                    if (recipients == null)
                        Single.just(emptyList<InlineImgRes>())
                    else
                        getImageAttachmentLinks(message.umid!!, recipients, false)
                }
            else -> {
                // A draft that has its own umid is the only case that passes true for
                // downloadImagesForRecipient. umid must be non-null here.
                val recipients = DraftUtils.filterRecipientsByType(draft, MimePartId.Inline, MimePartId.Attachment)
                if (recipients == null)
                    Single.just(emptyList())
                else
                    getImageAttachmentLinks(draft.umid!!, recipients, true)
            }
        }
    }

    /**
     * Messages that are not hive use their files and header ids directly. Hive messages need a
     * non-null umid whenever recipients are found.
     */
    fun getMessageAttachments(message: Message): Single<List<InlineImgRes>> {
        return if (!MessageUtils.isHive(message)) {
            val inlineAttachments = findInlineAttachments(message.files, message.body)
            getAttachmentsForFiles(inlineAttachments, message.messageId, message.headers.messageHeaderId)
        } else {
            val recipients = MessageUtils.filterRecipientsByType(message, MimePartId.Inline, MimePartId.Attachment)
            if (recipients == null)
                Single.just(emptyList())
            else
                getImageAttachmentLinks(message.umid!!, recipients, false)
        }
    }

}
