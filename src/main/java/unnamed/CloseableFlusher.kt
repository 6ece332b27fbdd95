/*
 * Meets Closeable and Flushable with methods that do nothing.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable

internal class CloseableFlusher : Closeable, Flushable {
    override fun close() {}
    override fun flush() {}
}
