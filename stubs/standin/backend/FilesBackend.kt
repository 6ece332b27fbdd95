// Stand-in for the app's backend (which can't be had here): the files of messages (attachments, inline
// images, invitations' calendar files). It lists them in the message JSON (Message.files and its MIME
// parts, "mpi"), describes a message's parts (MessageInfoApi's message/parts), hands out their download
// links (message/parts/links) and serves their bytes at those links (DownloadApi). A file uploaded from
// the composer (LogsBackend's upload for a draft) becomes a file of the message it is sent with.
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Base64
import java.util.UUID

/** One file of a message: [disposition] as the app's Disposition names it, ATTACHMENT or INLINE. */
class StoredFile(val id: String, val name: String, val contentType: String, val bytes: ByteArray, val disposition: String = "ATTACHMENT") {
    /** The secret part of its download link. */
    val token: String = UUID.randomUUID().toString().replace("-", "")
}

class FilesBackend(private val selfUrl: () -> String) {
    private val byToken = mutableMapOf<String, StoredFile>()
    private var next = 1

    @Synchronized
    fun add(name: String, contentType: String, bytes: ByteArray, disposition: String = "ATTACHMENT", id: String = "att-${next++}"): StoredFile =
        byToken.values.firstOrNull { it.id == id } ?: StoredFile(id, name, contentType, bytes, disposition).also { byToken[it.token] = it }

    /** A seed file: {"name", "contentType", and its content as "text" or "base64"}. */
    fun seed(json: JsonObject): StoredFile = add(
        json["name"].asString,
        json["contentType"]?.asString ?: "application/octet-stream",
        json["base64"]?.let { Base64.getDecoder().decode(it.asString) } ?: json["text"].asString.toByteArray(),
    )

    /** The file a composer put at its upload URL, under the upload's id (the id the draft lists it by). */
    fun fromUpload(upload: LogsBackend.Upload): StoredFile =
        add(upload.fileName ?: upload.fileId, upload.contentType ?: "application/octet-stream", upload.bytes ?: ByteArray(0), id = upload.fileId)

    fun link(file: StoredFile) = "${selfUrl()}/download/${file.token}"

    /** The file behind a download link's token (GET download/<token>). */
    @Synchronized
    fun download(token: String): StoredFile = byToken[token] ?: throw BackendError(404, null, "No file at $token")

    /** Message.files: each file as the app's MessageFile reads it. */
    fun filesJson(files: List<StoredFile>) = JsonArray().apply {
        files.forEachIndexed { index, file ->
            add(JsonObject().apply {
                addProperty("fileId", file.id)
                addProperty("index", index)
                addProperty("fileName", file.name)
                addProperty("disposition", file.disposition)
                addProperty("contentType", file.contentType)
                addProperty("size", file.bytes.size)
                addProperty("encoding", "base64")
            })
        }
    }

    /** Message.mpi: the MIME parts (named by part number; the body is part 1) by kind, as MimePartInfo reads them. */
    fun mimePartsJson(files: List<StoredFile>) = JsonObject().apply {
        files.forEachIndexed { index, file ->
            val kind = if (file.disposition == "INLINE") "Inline" else "Attachment"
            (getAsJsonArray(kind) ?: JsonArray().also { add(kind, it) }).add(JsonObject().apply {
                addProperty("name", "${index + 2}")
                if (file.disposition == "INLINE") addProperty("contentId", file.id)
                addProperty("id", file.id)
                addProperty("fileName", file.name)
                addProperty("mimeType", file.contentType)
            })
        }
    }

    /**
     * message/parts (MessageDetailsRequest {ids, mid, mhid}): the parts of [message] with those file ids, as
     * AttachmentInfo items. The app downloads a part at its id (FileDownloader.downloadContent), so a part's
     * id is its download link, as is its url.
     */
    fun parts(message: MessageRecord, ids: List<String>) = JsonObject().apply {
        add("items", JsonArray().apply {
            ids.map { id -> message.files.firstOrNull { it.id == id } ?: throw BackendError(404, null, "No file $id in ${message.mid}") }
                .forEach { file ->
                    add(JsonObject().apply {
                        addProperty("id", link(file))
                        addProperty("url", link(file))
                        addProperty("name", file.name)
                        addProperty("contentType", file.contentType)
                        if (file.disposition == "INLINE") addProperty("contentId", file.id)
                    })
                }
        })
    }

    /**
     * message/parts/links (MessageInfosRequest {umid, mpi}): the download link of each part asked for, keyed
     * as FileDownloader looks it up: by part name for a sent or received message, by content id for a
     * draft's ([draft]); a part without one by its kind ("attachment", "inline").
     */
    fun links(message: MessageRecord, mpi: JsonObject, draft: Boolean) = JsonObject().apply {
        add("links", JsonObject().apply {
            mpi.entrySet().forEach { (kind, asked) ->
                asked.asJsonArray.map { it.asJsonObject }.forEach { part ->
                    val id = part["id"]?.takeIf { !it.isJsonNull }?.asString
                    val name = part["name"]?.takeIf { !it.isJsonNull }?.asString
                    val file = message.files.withIndex().firstOrNull { (index, file) -> file.id == id || "${index + 2}" == name }?.value
                        ?: throw BackendError(404, null, "No $kind part ${name ?: id} in ${message.mid}")
                    val key = (if (draft) part["contentId"] else part["name"])?.takeIf { !it.isJsonNull }?.asString ?: kind.lowercase()
                    addProperty(key, link(file))
                }
            }
        })
    }
}
