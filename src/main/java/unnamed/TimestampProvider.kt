/*
 * Supplies a Long timestamp, keeping the clock source out of callers.
 */
package unnamed

interface TimestampProvider {
    fun getTimestamp(): Long
}
