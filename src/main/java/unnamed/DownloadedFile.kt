/*
 * Records a downloaded file's message and file ids, uri and last read time.
 */
package unnamed

import android.net.Uri

data class DownloadedFile(
    val mid: String,
    val fileId: String,
    val uri: Uri,
    val lastReadTime: Long
)
