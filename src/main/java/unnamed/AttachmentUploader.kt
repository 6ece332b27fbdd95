/*
 * Runs one draft-attachment task as an Rx chain: it pairs the local file record with the draft
 * message, posts the file's metadata to get a server descriptor, then uploads the file content
 * using that descriptor. After the upload succeeds it reports an analytics event, stores the
 * server's file details on the draft, records the download, and calls deleteMessage with the
 * file's id. createResult runs this chain and emits an empty result only after it completes, while
 * execute completes at once without doing anything.
 */
package unnamed

import java.io.FileNotFoundException
import java.util.Locale
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class AttachmentUploader(
  private val messageService: MessageSyncService,
  private val medusaEventManager: MailEventReporter,
  private val fileUploader: FileUploader,
  private val uploadMetaApi: FileUploadApi
) : TaskHandler<EventTask> {

  /**
   * Any upload error reaches the returned Single as an error, because Result.Empty is emitted only
   * after the Completable completes.
   */
  override fun createResult(task: EventTask): Single<Result> {
    val completable = uploadAttachment(task)
    // The cast widens Single<Empty> to the Single<Result> that the interface returns.
    return completable.andThen(Single.just(Result.Empty).cast(Result::class.java))
  }

  override fun execute(task: EventTask): Completable {
    return Completable.complete()
  }

  /**
   * Returns the text after the last dot, lowercased with the default locale, e.g. "Report.PDF"
   * gives "pdf", "a.tar.gz" gives "gz", and a name without a dot gives an empty string.
   */
  fun normalizeFileName(fileName: String): String {
    return fileName.substringAfterLast(".", "").lowercase(Locale.getDefault())
  }

  fun uploadAttachment(task: EventTask): Completable {
    val internalId = task.draft
    val messageId = task.messageId
    logger.debug("Uploading attachment for message with draft id: ${internalId.internalId} and id = $messageId")
    // zip pairs the nth file emission with the nth message emission, so no pair is produced once
    // either source has completed.
    return Observable.zip(
      messageService.observeFileById(messageId).toObservable(),
      messageService.observeMessageByCidFull(internalId.internalId)
    ) { a, b ->
      a to b
    }
      .flatMapSingle { (file, message) ->
        uploadMetadata(message.messageId, file).map { Triple(file, it, message) }
      }
      .flatMapCompletable { (file, response, message) ->
        uploadFile(file, response, message.messageId, internalId.internalId)
      }
  }

  /**
   * Uploads the content described by the metadata response; the draft bookkeeping below runs only
   * after that upload completes.
   */
  private fun uploadFile(file: LocalFile, response: UploadFileMetaResponse, mid: String, internalId: Long): Completable {
    return fileUploader
      .uploadWithMetadata(response, file.uri)
      .doOnComplete {
        logger.debug("File upload completed ${file.id}")
        // The size is sent in whole kilobytes by integer division, e.g. 1500 bytes gives 1 and
        // 1023 bytes gives 0.
        medusaEventManager
          .trackAttachmentAdded(normalizeFileName(response.fileName), (response.fileSize / 1024).toInt(), response.fileName, "btn", mid)
        // The draft is updated under its internal id with the server-assigned id and the server's
        // file details.
        messageService.updateDraftFile(
          internalId,
          response.id,
          response.fileName,
          response.disposition,
          response.contentType,
          response.fileSize,
          response.encoding
        )
        messageService.recordDownloadedFile(mid, response.id, file.uri)
      }
      .andThen(messageService.deleteMessage(file.id))
      .onErrorResumeNext {
        logger.error("File upload failed ${file.id}", it)
        // The handler also catches errors from deleteMessage after a successful upload; only
        // FileNotFoundException causes the record to be deleted and the error to be wrapped, while
        // any other error is passed on unchanged.
        if (it is FileNotFoundException) {
          messageService.deleteMessage(file.id)
            .andThen(Completable.error(FileUploadException("cannot upload file", it)))
        } else {
          Completable.error(it)
        }
      }
  }

  /**
   * The disposition is always ATTACHMENT, and the file's cid is sent as counterId.
   */
  fun buildMetadataRequest(messageId: String, file: LocalFile): UploadFileMetaRequest {
    return UploadFileMetaRequest(
      messageId = messageId,
      counterId = file.cid,
      disposition = Disposition.ATTACHMENT,
      fileName = file.name,
      mimeType = file.contentType
    )
  }

  /**
   * The first three components of the response are written back to the local file record; on
   * failure the record is removed only when shouldDiscardFile is true, and the error is always
   * passed on.
   */
  private fun uploadMetadata(mid: String, file: LocalFile): Single<UploadFileMetaResponse> {
    return uploadMetaApi.uploadFile(buildMetadataRequest(mid, file))
      .doOnSuccess { (serverFileName, serverFileType, serverFileSize) ->
        logger.debug("File metadata upload complete ${file.id}")
        messageService.updateFileInfo(file.id, serverFileName, serverFileType, serverFileSize)
      }
      .onErrorResumeNext { error ->
        if (error.shouldDiscardFile()) {
          messageService.removeLocalFile(file.id)
        }
        Single.error(error)
      }
  }

  companion object {
    private val logger = LoggerFactory.getLogger(AttachmentUploader::class.java, "task")
  }
}
