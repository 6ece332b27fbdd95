/*
 * Uploads file content read from a Uri through UploadService and fetches the metadata for a
 * log-file upload session. Both upload paths build an OkHttp RequestBody from the Uri through the
 * factory, one with a progress listener and one without. Each passes a URL, a content type and a
 * Uri-encoded file name to the same upload call. The session fetch picks the signed-in or the
 * pre-auth API depending on whether a session id is given.
 */
package unnamed

import android.content.Context
import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import okhttp3.RequestBody

class FileUploader(
    private val context: Context, private val environment: String, private val product: AppProduct,
    private val uploadAPI: UploadService,
    private val uploadLogFileMeta: LogFileMetaApi,
    private val preAuthUploadLogFileMeta: LogUploadApi,
    private val uriRequestBodyFactory: UriRequestBody.Factory
) {

    companion object {
        private val LOG = LoggerFactory.getLogger(FileUploader::class.java, "file-uploader")
    }

    private fun createRequestBody(fileURI: Uri): RequestBody {
        return uriRequestBodyFactory.create(fileURI, null)
    }

    private fun createProgressRequestBody(fileURI: Uri, uploadProgressListener: UploadProgressListener): RequestBody {
        return uriRequestBodyFactory.create(fileURI, uploadProgressListener)
    }

    /**
     * URL, content type and file name all come from the metadata response rather than from the
     * Uri, and this path reports no progress.
     */
    fun uploadWithMetadata(uploadFileMetaResponse: UploadFileMetaResponse, fileURI: Uri) : Completable {
        val fileNameValue = Uri.encode(uploadFileMetaResponse.fileName)
        return uploadAPI.upload(
            uploadFileMetaResponse.url, createRequestBody(fileURI), uploadFileMetaResponse.contentType, fileNameValue
        )
    }

    fun uploadFromUri(url: String, fileURI: Uri, uploadProgressListener: UploadProgressListener): Completable {
        val fileNameValue = UriUtils.getFileName(fileURI, context)
        val contentTypeValue = UriUtils.getMimeType(fileURI, context) ?: "application/octet-stream"

        return uploadAPI.upload(
            url, createProgressRequestBody(fileURI, uploadProgressListener), contentTypeValue, Uri.encode(fileNameValue)
        )
    }

    fun fetchUploadSession(sessionId : String, loginType : LoginType?, userEmail : String?) : Observable<UploadLogFileMetaResponse> {
        // An empty session id selects the pre-auth request, which identifies the device by
        // DeviceInfo.deviceId() instead. With a non-empty id, loginType must not be null or the !!
        // throws before any request is made.
        return if (sessionId.isNotEmpty())
             uploadLogFileMeta.fetch(UploadSessionRequest(sessionId, loginType!!, userEmail, product.typeName))!!
        else {
            val request = PreAuthUploadLogFileMetaRequest(DeviceInfo.deviceId(), environment, product.typeName)
            preAuthUploadLogFileMeta.uploadLogFile(request).toObservable()!!
        }
    }
}
