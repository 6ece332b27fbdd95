package unnamed

import android.content.Context
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * An upload body read from a content or file [uri] as it is sent, telling [listener] (if any) how
 * much of it went out.
 */
class UriRequestBody(
    private val context: Context,
    private val uri: Uri,
    private val listener: UploadProgressListener?,
) : RequestBody() {

    override fun contentType(): MediaType? = UriUtils.getMimeType(uri, context)?.toMediaTypeOrNull()

    /** Measured once, and no more than that is sent: a log file may grow while it is being sent. */
    private val length: Long by lazy { context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L }

    override fun contentLength(): Long = length

    override fun writeTo(sink: BufferedSink) {
        val total = length
        val input = context.contentResolver.openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString())
        input.use { stream ->
            val buffer = ByteArray(BUFFER_SIZE)
            var done = 0L
            while (total < 0 || done < total) {
                val read = stream.read(buffer, 0, if (total < 0) BUFFER_SIZE else minOf(BUFFER_SIZE.toLong(), total - done).toInt())
                if (read < 0) break
                sink.write(buffer, 0, read)
                done += read
                listener?.onProgress(done, total)
            }
        }
    }

    /** Makes the bodies (FileUploader). */
    class Factory(private val context: Context) {
        fun create(uri: Uri, listener: UploadProgressListener?): RequestBody = UriRequestBody(context, uri, listener)
    }

    companion object {
        private const val BUFFER_SIZE = 8192
    }
}
