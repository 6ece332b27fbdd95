/*
 * Stores a local date and time together with the UTC offset it was taken at, and derives the UTC
 * instant by subtracting the offset. Factories either build the local value directly or add an
 * offset to a UTC value. Ordering, equality and hashing all use the derived UTC milliseconds.
 */
package unnamed

import java.io.Serializable

class DateTimeTz(
    private val adjusted: DateTime,
    val offset: Time
) : Comparable<DateTimeTz>, Serializable {

    val local: DateTime
        get() = adjusted

    /**
     * For example, a local time of 14:00 with a +2h offset yields 12:00 UTC.
     */
    val utc: DateTime
        get() = adjusted - offset.time

    fun plus(dateSpan: DateSpan, timeSpan: TimeSpan): DateTimeTz = DateTimeTz(adjusted.plus(dateSpan, timeSpan), offset)
    operator fun plus(delta: TimeSpan): DateTimeTz = plus(DateSpan(0), delta)

    /**
     * Two values for the same instant at different offsets compare as equal.
     */
    override fun compareTo(other: DateTimeTz): Int = utc.unixMillis.compareTo(other.utc.unixMillis)

    /**
     * Equality uses the same UTC milliseconds as compareTo, so 14:00+02 equals 12:00+00.
     */
    override fun equals(other: Any?): Boolean = other is DateTimeTz && this.utc.unixMillisDouble == other.utc.unixMillisDouble
    override fun hashCode(): Int = utc.unixMillisDouble.hashCode()
    override fun toString(): String = "DateTimeTz($adjusted, $offset)"

    companion object Factory {

        fun ofUnix(unix: Long): DateTimeTz {
            val utc = DateTime.fromUnix(unix)
            return ofUtcOffset(utc, Time.local(utc))
        }

        @Internal
        fun ofUtc(unix: Double): DateTimeTz = DateTime(unix).localUnadjusted

        fun ofUnixEpoch(unix: Long) = ofUtc(unix.toDouble())

        fun ofLocal(local: DateTime, offset: Time) = DateTimeTz(local, offset)

        fun now(): DateTimeTz = DateTime.now().local

        fun ofUtcOffset(utc: DateTime, offset: Time): DateTimeTz {
            // This is the inverse of the utc getter: 12:00 UTC with +2h stores 14:00 local, and
            // utc gives back 12:00.
            return DateTimeTz(utc + offset.time, offset)
        }

    }
}
