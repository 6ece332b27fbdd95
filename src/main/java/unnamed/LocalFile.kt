package unnamed

import android.net.Uri

/**
 * A file saved on the device for a message (a draft's attachment): a row of the LocalFile table,
 * tied to its message by cid.
 */
data class LocalFile(
    val id: String,
    val uri: Uri,
    val cid: Long,
    val name: String,
    val size: Long,
    val contentType: String,
    val disposition: Disposition
)
