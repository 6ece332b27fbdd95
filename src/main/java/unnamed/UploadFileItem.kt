/*
 * Upload list entry that exposes progress as an observable percentage, updated through onProgress,
 * and formats its size text through FileUtils on every read.
 */
package unnamed

import androidx.databinding.ObservableField

class UploadFileItem(
    val fileId: String,
    val fileName: String?,
    val fileSize: Long,
    val icon: Int,
    val contentType: String?,
    var isUploading: Boolean,
    private val showCancelIcon: Boolean,
    private val showDownloadIcon: Boolean
) : UploadProgressListener {

    val progress = ObservableField(0)
    val fileSizeText: String
        get() = FileUtils.formatFileSize(fileSize)

    override fun onProgress(bytesDone: Long, totalBytes: Long) {
        // Multiplies before dividing so the percentage stays an exact integer: 512 of 2048 bytes
        // gives 25.
        progress.set(
            ((bytesDone * 100) / totalBytes).toInt(),
        )
    }

    fun shouldShowCancelIcon() = showCancelIcon

    fun shouldShowDownloadIcon() = showDownloadIcon
}
