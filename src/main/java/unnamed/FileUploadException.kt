package unnamed

import to.go.app.utils.network.FMErrorType

/** An attachment that can't be uploaded (AttachmentUploader), e.g. its file is gone. */
class FileUploadException(message: String, cause: Throwable) : Exception(message, cause)

/**
 * Whether a failed attachment upload means the file is to be dropped, as no retry can help: the
 * server found a virus in it, or its draft no longer exists.
 */
fun Throwable.shouldDiscardFile(): Boolean =
    parseFMError(this)?.errorType.let { it == FMErrorType.VirusContent || it == FMErrorType.DraftDoesNotExist }
