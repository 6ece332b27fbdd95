package unnamed

import java.io.InputStream
import okhttp3.ResponseBody

/** A file that DownloadApi is fetching, read as it arrives. */
class DownloadResult(private val body: ResponseBody) : DownloadSource {
    override fun openStream(): InputStream = body.byteStream()

    override fun contentLength(): Long = body.contentLength()
}
