/*
 * Models the stages one attachment download reports, from starting through progress to a file Uri
 * or failure.
 */
package to.go.bratanix.attachments

import android.net.Uri

sealed class DownloadStatus {
    data object Starting : DownloadStatus()
    data class Running(val progress: Int) : DownloadStatus()
    data class Complete(val fileUri: Uri) : DownloadStatus()
    data object Failed : DownloadStatus()
}
