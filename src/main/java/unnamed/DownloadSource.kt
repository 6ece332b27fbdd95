package unnamed

import java.io.InputStream

/** Bytes being downloaded: a stream of them and how many there are (-1 if not known). */
interface DownloadSource {
    fun openStream(): InputStream

    fun contentLength(): Long
}
