package unnamed

import android.net.Uri
import java.io.File

/**
 * The files of one mail session, kept in its own directory: downloads, temporary files (partial
 * downloads, attachments being uploaded) and cached pages. A logout deletes them all.
 */
class SessionFileUtils(private val sessionDir: File) {

    private val downloadDir get() = File(sessionDir, "downloads").apply { mkdirs() }
    private val tempDir get() = File(sessionDir, "temp").apply { mkdirs() }

    fun getFile(name: String): File = File(sessionDir.apply { mkdirs() }, name)

    fun getDownloadFile(name: String): File = File(downloadDir, name)

    fun getTemporaryFile(name: String): File = File(tempDir, name)

    /** An empty temporary file, ready to be written. */
    fun createTempFile(name: String): File = getTemporaryFile(name).apply {
        delete()
        createNewFile()
    }

    /** Deletes the temporary file [name]; false if there was none. */
    fun deleteFile(name: String): Boolean = getTemporaryFile(name).delete()

    /** Deletes the file behind a file uri, or the download a content uri names by its last segment. */
    fun delete(uri: Uri) {
        val file = if (uri.scheme == "file") uri.path?.let(::File) else uri.lastPathSegment?.let { File(downloadDir, it) }
        file?.delete()
    }

    /** Deletes the session's files last changed before [timestamp]. */
    fun deleteOlderThan(timestamp: Long) {
        sessionDir.walkBottomUp()
            .filter { it.isFile && it.lastModified() < timestamp }
            .forEach { it.delete() }
    }

    fun deleteFiles() {
        sessionDir.deleteRecursively()
    }
}
