package unnamed

/** How an upload reports its progress. */
object UploadOptions {
    /** For uploads nobody watches (log files): progress is not reported. */
    val DEFAULT: UploadProgressListener = object : UploadProgressListener {
        override fun onProgress(bytesDone: Long, totalBytes: Long) {}
    }
}
