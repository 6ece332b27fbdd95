// Stand-in for the app's backend (which can't be had here): the upload of the app's log files and
// attachments for feedback (LogUploadApi at the ticket host's root, LogFileMetaApi, the PUT of
// UploadService to the upload URL handed out) and the feedback itself (FeedbackApi at the mail API's
// root). An upload session names the file to come; the file is put once at the session's URL, and
// feedback may name only files that were put.
package standin.backend

import com.google.gson.JsonObject
import java.net.URLDecoder

class LogsBackend(private val selfUrl: () -> String, private val clock: () -> Long) {
    /** One upload session: whose it is ([owner]) and, once put, its file. */
    class Upload(val fileId: String, val owner: String, val product: String) {
        var fileName: String? = null
        var contentType: String? = null
        var content: String? = null
        var bytes: ByteArray? = null
        var uploadedAt: Long? = null
    }

    private val uploads = linkedMapOf<String, Upload>()
    private val feedback = mutableListOf<JsonObject>()
    private var nextFile = 1

    /**
     * A session without sign-in (PreAuthUploadLogFileMetaRequest): {"signature": the device, "env", "brand",
     * "requestType": "FILEUPLOAD", "deviceType", "product"}.
     */
    fun preAuthUploadSession(body: JsonObject): JsonObject {
        val requestType = body.text("requestType")
        if (requestType != "FILEUPLOAD") throw BackendError(400, null, "Unknown requestType $requestType")
        val signature = body.text("signature")?.takeIf { it.isNotBlank() } ?: throw BackendError(400, null, "No signature")
        return newSession("device:$signature", body.text("product") ?: "mail")
    }

    /** A signed-in session's (UploadSessionRequest): {"sessionId", "loginType": "mail" or "customer", "email", "product"}. */
    fun uploadSession(body: JsonObject): JsonObject {
        val sessionId = body.text("sessionId")?.takeIf { it.isNotBlank() } ?: throw BackendError(400, null, "No sessionId")
        val loginType = body.text("loginType")
        if (loginType != "mail" && loginType != "customer") throw BackendError(400, null, "Unknown loginType $loginType")
        return newSession("$loginType:$sessionId", body.text("product") ?: "mail")
    }

    /** {"uploadSession": {"uploadUrl": where to put the file, "fileId": what it is known by}} (UploadLogFileMetaResponse). */
    @Synchronized
    internal fun newSession(owner: String, product: String): JsonObject {
        val fileId = "file-${nextFile++}"
        uploads[fileId] = Upload(fileId, owner, product)
        return JsonObject().apply {
            add("uploadSession", JsonObject().apply {
                addProperty("uploadUrl", "${selfUrl()}/uploads/$fileId")
                addProperty("fileId", fileId)
            })
        }
    }

    /** The file of session [fileId], put at its upload URL once; [disposition] is its name, percent-encoded. */
    @Synchronized
    fun put(fileId: String, contentType: String?, disposition: String?, content: ByteArray) {
        val upload = uploads[fileId] ?: throw BackendError(404, null, "No upload session $fileId")
        if (upload.uploadedAt != null) throw BackendError(409, null, "File $fileId is there already")
        upload.fileName = disposition?.let { URLDecoder.decode(it, Charsets.UTF_8) }
        upload.contentType = contentType
        upload.content = content.toString(Charsets.UTF_8)
        upload.bytes = content
        upload.uploadedAt = clock()
    }

    /** Feedback (AuthenticatedFeedbackRequest or AnonymousFeedbackRequest): a body, and files that were put. */
    @Synchronized
    fun submitFeedback(body: JsonObject) {
        if (body.text("body").isNullOrBlank()) throw BackendError(400, null, "No body")
        body.getAsJsonArray("files")?.map { it.asString }.orEmpty()
            .firstOrNull { uploads[it]?.uploadedAt == null }
            ?.let { throw BackendError(400, null, "File $it was not uploaded") }
        feedback += body
    }

    /** The files put so far, oldest first. */
    @Synchronized
    fun uploaded(): List<Upload> = uploads.values.filter { it.uploadedAt != null }

    /** The feedback received, oldest first. */
    @Synchronized
    fun feedback(): List<JsonObject> = feedback.toList()

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
}
