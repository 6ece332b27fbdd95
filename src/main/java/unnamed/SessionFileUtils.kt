package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/**
 * The files one signed-in session keeps on the device: cached message bodies, downloaded
 * attachments and attachments being uploaded. They lie in the app's files directory, where the
 * app's file provider serves them, each name starting with the session's [prefix], so the
 * session's files can be told apart and removed together.
 */
class SessionFileUtils(private val context: Context, private val prefix: String) {
    private val directory: File
        get() = context.filesDir

    private fun sessionFile(kind: String, name: String): File =
        File(directory, "$prefix-$kind-${File(name).name}")

    /** A file of this session, such as the cached body of a message. */
    fun getFile(name: String): File = sessionFile("cache", name)

    /** Where a downloaded attachment is kept. */
    fun getDownloadFile(name: String): File = sessionFile("download", name)

    /** Where an attachment is written while it downloads. */
    fun getTemporaryFile(name: String): File = sessionFile("partial", name)

    /** A new empty file for an attachment being uploaded. */
    fun createTempFile(name: String): File = sessionFile("upload", name).apply {
        delete()
        createNewFile()
    }

    fun deleteFile(name: String) {
        sessionFile("upload", name).delete()
    }

    /** Deletes the file behind [uri], a file uri or one of the app's file provider. */
    fun delete(uri: Uri) {
        val file = if (uri.scheme == ContentResolver.SCHEME_FILE) {
            File(uri.path ?: return)
        } else {
            File(directory, uri.lastPathSegment ?: return)
        }
        file.delete()
    }

    /** Deletes every file of this session, as it signs out. */
    fun deleteFiles() {
        sessionFiles().forEach { it.delete() }
    }

    /** Deletes the session's files last written before [timestamp] (ms since the epoch). */
    fun deleteOlderThan(timestamp: Long) {
        sessionFiles().filter { it.lastModified() < timestamp }.forEach { it.delete() }
    }

    private fun sessionFiles(): List<File> =
        directory.listFiles { file -> file.isFile && file.name.startsWith("$prefix-") }?.toList().orEmpty()
}
