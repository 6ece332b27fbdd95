package unnamed

/**
 * One MIME part of a message: its part name and, for inline parts, its content id; for an
 * attachment also its id, file name and content type (what a download names the file).
 */
data class MimePartInfo(
    val name: String?,
    val contentId: String? = null,
    val id: String = "",
    val fileName: String? = null,
    val mimeType: String? = null,
)
