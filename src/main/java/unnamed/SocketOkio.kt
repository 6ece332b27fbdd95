/*
 * Extension functions that wrap sinks, sources, sockets and input streams, each forwarding in one
 * call to fx7 or ex7; the socket variants declare IOException.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.net.Socket

fun Sink.buffer(): BufferedSink {
    return fx7.a(this)
}

fun Source.buffer(): BufferedSource {
    return fx7.b(this)
}


fun AssertionError.isAndroidGetsocketnameError(): Boolean = ex7.b(this)

@Throws(IOException::class)
fun Socket.sink(): Sink = ex7.c(this)

fun InputStream.source(): Source = ex7.d(this)

@Throws(IOException::class)
fun Socket.source(): Source = ex7.e(this)
