package unnamed

/** Told how much of a file an upload has sent so far. */
interface UploadProgressListener {
    fun onProgress(bytesDone: Long, totalBytes: Long)
}
