package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * What the app needs to know about a file it is handed as a uri (a picked attachment, a file of
 * the app's own provider): its name, size and type.
 */
object UriUtils {
    fun getFileName(uri: Uri, context: Context): String =
        queryString(uri, context, OpenableColumns.DISPLAY_NAME) ?: uri.lastPathSegment.orEmpty()

    /** The size in bytes; 0 when the file can't be read. */
    fun getFileSize(uri: Uri, context: Context): Long {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return File(uri.path.orEmpty()).length()
        querySize(uri, context)?.let { return it }
        return try {
            context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /** The type the provider gives, else the type of the name's extension; null when neither is known. */
    fun getMimeType(uri: Uri, context: Context): String? =
        context.contentResolver.getType(uri)
            ?: getFileName(uri, context).substringAfterLast('.', "").takeIf { it.isNotEmpty() }
                ?.let(MimeTypeUtils::mimeTypeForExtension)

    private fun queryString(uri: Uri, context: Context, column: String): String? =
        query(uri, context, column) { cursor, index -> cursor.getString(index) }

    private fun querySize(uri: Uri, context: Context): Long? =
        query(uri, context, OpenableColumns.SIZE) { cursor, index -> cursor.getLong(index) }

    private fun <T> query(uri: Uri, context: Context, column: String, read: (android.database.Cursor, Int) -> T): T? =
        try {
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(column)
                if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) read(cursor, index) else null
            }
        } catch (e: Exception) {
            null
        }
}

/** Whether the link writes a mail ("mailto:someone@example.com"). */
fun Uri.isMailtoUri(): Boolean = "mailto".equals(scheme, ignoreCase = true)
