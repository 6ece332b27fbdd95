package unnamed

/** Reads a sequence of headers. Not safe for use by multiple concurrent threads.  */
class HeaderReader(private val source: BufferedSource) {
    private var limit: Long = 256 * 1024

    /** Reads headers, terminating when it encounters a blank line.  */
    fun readHeaders(): Headers3 {
        val result: Headers3.Builder = Headers3.Builder()
        // parse the result headers until the first blank line
        var line: kotlin.String
        // An empty line ends the headers and is not added to the result.
        while (readLine().also { line = it }.length != 0) {
            result.addLine(line)
        }

        return result.build()
    }

    // Each line read is charged against the remaining limit.
    fun readLine(): kotlin.String {
        val line: kotlin.String = source.readUtf8LineStrict(limit)
        // All lines share one 256 KiB budget, charged by character count.
        limit -= line.length.toLong()
        return line
    }

    companion object {
    }
}
