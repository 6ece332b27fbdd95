package unnamed

import android.webkit.MimeTypeMap
import java.util.Locale

/** File name extensions and the MIME types they stand for. */
object MimeTypeUtils {
    /** For example "pdf" gives "application/pdf". */
    fun mimeTypeForExtension(extension: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))

    /** For example "image/png" gives "png". */
    fun extensionForMimeType(mimeType: String): String? =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
}
