package unnamed

import java.io.Closeable
import java.io.Flushable

/**
 * Receives a stream of bytes.
 */
interface Sink : Closeable, Flushable {
  fun write(source: Buffer, byteCount: Long)

  override fun flush()

  /**
   * Every sink must supply a Timeout; the interface has no default.
   */
  fun timeout(): Timeout

  override fun close()
}
