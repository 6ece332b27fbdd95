package unnamed

import android.view.View

/** What the composer's attachment rows report: a long press, the remove button, a tap. */
interface AttachmentItemListener {
    fun onLongClick(fileInfo: UploadFileItem): Boolean

    fun onRemove(fileInfo: UploadFileItem)

    fun onClick(view: View, fileInfo: UploadFileItem)
}
