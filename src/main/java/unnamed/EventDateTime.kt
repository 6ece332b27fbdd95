package unnamed

import com.soywiz.klock.DateTime

/**
 * An event time as the calendar server takes it: whole minutes (UTC) between 1 January 1970 and the
 * end of year 9999. [overflowBelow] is what an epoch time carries below the minute (seconds and
 * milliseconds), [overflowAbove] how far it lies outside that range; both 0 for a time the server
 * takes.
 */
class EventDateTime private constructor(val minutes: Long, val overflowBelow: Long, val overflowAbove: Long) {
    companion object {
        private const val MINUTE_MILLIS = 60_000L
        private val LATEST_MILLIS = DateTime(10000, 1, 1).unixMillisLong

        fun fromEpochMillis(epochMillis: Long): EventDateTime {
            val below = Math.floorMod(epochMillis, MINUTE_MILLIS)
            val above = when {
                epochMillis < 0 -> -epochMillis
                epochMillis >= LATEST_MILLIS -> epochMillis - LATEST_MILLIS + 1
                else -> 0L
            }
            return EventDateTime(Math.floorDiv(epochMillis, MINUTE_MILLIS), below, above)
        }
    }
}

/** 00:00 UTC, the time an all-day event starts and ends at. */
val EventDateTime.isAtMidnight: Boolean
    get() = Math.floorMod(minutes, 24 * 60L) == 0L

/** 00:00 UTC, the time an all-day event starts and ends at. */
fun DateTime.isValidTimeForAllDayEvent(): Boolean = hours == 0 && minutes == 0 && seconds == 0 && milliseconds == 0
