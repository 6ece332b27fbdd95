/*
 * Supplies wall-clock time in microseconds, derived from milliseconds, so precision stays at
 * milliseconds.
 */
package unnamed

object MicrosTimeSource : TimeSource {
    override fun currentMicros(): Long {
        return System.currentTimeMillis() * 1000L
    }
}
