/*
 * A buffered readable source that is both a Source and a ReadableByteChannel and adds reads for
 * bytes, integers, decimal numbers, strings, lines and byte strings, plus byte skipping, option
 * selection and an InputStream view. Methods that must deliver an exact number of bytes are
 * declared to throw EOFException. The request and exhausted calls answer with a Boolean instead.
 */
package unnamed

import java.io.EOFException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

interface BufferedSource : Source, ReadableByteChannel {

    fun readAll(sink: Sink): Long

    fun readString(charset: Charset): String

    @Throws(EOFException::class)
    fun readUtf8Line(): String?

    @Throws(EOFException::class)
    fun readByteArray(byteCount: Long): ByteArray

    @Internal
    fun buffer(): Buffer

    @Throws(EOFException::class)
    fun readInto(sink: Buffer, byteCount: Long)

    @Throws(EOFException::class)
    fun readByte(): Byte

    @Throws(EOFException::class)
    fun readFully(sink: ByteArray)

    @Throws(EOFException::class)
    fun readInt(): Int

    @Throws(EOFException::class)
    fun readLong(): Long

    @Throws(EOFException::class)
    fun readShort(): Short

    @Throws(EOFException::class)
    fun readUtf8LineStrict(limit: Long): String

    fun skip(byteCount: Long)

    val buffer: Buffer

    @Throws(EOFException::class)
    fun readByteString(byteCount: Long): ByteString

    /**
     * Declared to throw EOFException when the bytes cannot be supplied, whereas request reports
     * the same situation by returning false.
     */
    @Throws(EOFException::class)
    fun require(byteCount: Long)

    fun exhausted(): Boolean

    fun request(byteCount: Long): Boolean

    @Throws(EOFException::class)
    fun readDecimalLong(): Long

    fun select(options: Options): Int

    val inputStream: InputStream
}
