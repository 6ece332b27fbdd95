/*
 * Copies every byte from a readable channel into a file channel and forces the data to storage.
 * Both channels are closed in the finally block even when copying throws, so the caller must not
 * use either of them afterwards.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import java.io.IOException
import java.nio.channels.Channels
import java.nio.channels.FileChannel
import java.nio.channels.ReadableByteChannel

@SuppressLint("LambdaLast")
@Throws(IOException::class)
internal fun copyChannel(
    input: ReadableByteChannel,
    output: FileChannel
) {
    try {
        // Copy through streams on API 23 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            val inputStream = Channels.newInputStream(input)
            val outputStream = Channels.newOutputStream(output)
            val buffer = ByteArray(4096)
            var len: Int
            while (inputStream.read(buffer).also { len = it } > 0) {
                outputStream.write(buffer, 0, len)
            }
        } else {
            // Writing starts at file position 0, and Long.MAX_VALUE is an upper bound on the byte
            // count, so the length never has to be known in advance.
            output.transferFrom(input, 0, Long.MAX_VALUE)
        }
        // Flush the written content to storage without forcing metadata.
        output.force(false)
    } finally {
        input.close()
        output.close()
    }
}
