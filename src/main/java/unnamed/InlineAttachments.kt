package unnamed

/** The inline files of a message that [body] still shows (refers to by their file id), e.g. in a reply. */
fun findInlineAttachments(files: List<MessageFile>, body: String?): List<MessageFile> =
    files.filter { it.disposition == Disposition.INLINE && body?.contains(it.fileId) == true }
