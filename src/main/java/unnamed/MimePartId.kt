package unnamed

/**
 * The kinds of MIME part a message lists in its part map (Message.mimePartInfos): the body,
 * attachments and inline images. value is the key the download links are returned under.
 */
enum class MimePartId(val value: String) {
    Body("body"),
    Attachment("attachment"),
    Inline("inline")
}
