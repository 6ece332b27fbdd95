package unnamed

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * The app's log files (written by LoggerFactory into the app's files folder) as the log provider
 * serves them, for feedback and crash reports.
 */
object LogFileHelper {
    /** A line that marks, in the log, where a report's logs were collected. */
    fun createSessionTag(): String = "Collecting log files at ${System.currentTimeMillis()}"

    /**
     * content:// URIs (of the provider [authority]) of the files in the app's files folder whose
     * names start with [logFilePrefix], oldest last.
     */
    fun getLogUris(context: Context, authority: String, logFilePrefix: String): List<Uri> =
        context.filesDir.listFiles { file: File -> file.isFile && file.name.startsWith(logFilePrefix) }
            .orEmpty()
            .sortedByDescending { it.lastModified() }
            .map { Uri.Builder().scheme("content").authority(authority).appendPath(it.name).build() }
}
