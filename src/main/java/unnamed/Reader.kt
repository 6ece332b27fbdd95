package unnamed

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Copies this Reader to an output [out] stream.
 *
 * @param bufferSize specifies the size of the buffer to be used for reading.
 * @return the number of characters copied.
 * @throws IOException when there is a problem while reading the file.
 */
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    // A Long, so counts beyond Int.MAX_VALUE do not overflow.
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    // read returns -1 at end of stream; a read of 0 chars writes nothing and the loop goes on.
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

/**
 * Reads all characters from this reader and returns the result as a String.
 */

fun Reader.readText(): String =
    StringWriter().apply { copyTo(this) }.toString()
