package unnamed

/**
 * One MIME part of a message: its part name and, for inline parts, its content id.
 */
data class MimePartInfo(
    val name: String?,
    val contentId: String? = null
)
