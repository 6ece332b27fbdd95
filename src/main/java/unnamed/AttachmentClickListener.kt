package unnamed

/** Taps on an attachment row (attachment_item_view): its remove button, or the row itself. */
interface AttachmentClickListener {
    fun onRemoveClick(fileInfo: UploadFileItem)

    fun onItemClick(message: Message, fileInfo: UploadFileItem)
}
