/*
 * Gson-mapped metadata for an uploaded file: id, URL, name, expiry, disposition, content type,
 * size and encoding. Setters are private, so values arrive through Gson's field reflection.
 * Destructuring yields name, type and size, and equals, hashCode and toString cover all eight
 * fields.
 */
package unnamed

class UploadFileMetaResponse {
    /**
     * Reading a lateinit field that the JSON did not fill throws
     * UninitializedPropertyAccessException.
     */
    @com.google.gson.annotations.SerializedName(value = "id")
    lateinit var id: String
        private set
    @com.google.gson.annotations.SerializedName(value = "url")
    lateinit var url: String
        private set
    @com.google.gson.annotations.SerializedName(value = "filename")
    lateinit var fileName: String
        private set
    /**
     * Keeps 0 when expires_at is absent from the JSON.
     */
    @com.google.gson.annotations.SerializedName(value = "expires_at")
    var expiresAt: Long = 0L
        private set
    @com.google.gson.annotations.SerializedName(value = "disposition")
    lateinit var disposition: Disposition
        private set
    @com.google.gson.annotations.SerializedName(value = "content_type")
    lateinit var contentType: String
        private set
    @com.google.gson.annotations.SerializedName(value = "size")
    var fileSize: Long = 0L
        private set
    @com.google.gson.annotations.SerializedName(value = "encoding")
    lateinit var encoding: String
        private set
    /** The server's name, type and size of the file, in that order (AttachmentUploader). */
    operator fun component1() = fileName

    operator fun component2() = contentType

    /**
     * Lets callers write val (name, type, size) = response.
     */
    operator fun component3() = fileSize

    /**
     * Fields are compared in declaration order, and an unset lateinit field on either side throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadFileMetaResponse) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (fileName != other.fileName) return false
        if (expiresAt != other.expiresAt) return false
        if (disposition != other.disposition) return false
        if (contentType != other.contentType) return false
        if (fileSize != other.fileSize) return false
        if (encoding != other.encoding) return false

        return true
    }
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, in the same order as equals;
        // Int overflow wraps silently.
        var result = id.hashCode()
        result = (result * 31 + url.hashCode())
        result = (result * 31 + fileName.hashCode())
        result = (result * 31 + expiresAt.hashCode())
        result = (result * 31 + disposition.hashCode())
        result = (result * 31 + contentType.hashCode())
        result = (result * 31 + fileSize.hashCode())
        result = (result * 31 + encoding.hashCode())
        return result
    }
    /**
     * Reads every lateinit field, so it throws if any is unset.
     */
    override fun toString(): String {
        return "UploadFileMetaResponse(" +
                "id=$id, " +
                "url=$url, " +
                "fileName=$fileName, " +
                "expiresAt=$expiresAt, " +
                "disposition=$disposition, " +
                "contentType=$contentType, " +
                "fileSize=$fileSize, " +
                "encoding=$encoding" +
                ")"
    }
}
