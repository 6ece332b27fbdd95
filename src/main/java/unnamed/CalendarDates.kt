package unnamed

import com.soywiz.klock.DateTime
import java.util.concurrent.ConcurrentHashMap

/*
 * Day arithmetic on epoch milliseconds for the calendar's agenda (CalendarService), on the UTC time
 * line: event times are first shifted to local wall-clock time, all-day events are stored at midnight.
 */

private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

/** Midnight at the start of the day of [epochMillis]. */
fun startOfDay(epochMillis: Long): Long = epochMillis - Math.floorMod(epochMillis, DAY_MILLIS)

/** Calendar days from this day to the day of [other]: 23:00 to 01:00 the next morning is 1. */
fun Long.daysBetween(other: Long): Int = ((startOfDay(other) - startOfDay(this)) / DAY_MILLIS).toInt()

fun isSameDay(first: Long, second: Long): Boolean = startOfDay(first) == startOfDay(second)

/** Whether [dayMillis] falls on the day of [epochMillis]. */
fun matchesDay(epochMillis: Long, dayMillis: Long): Boolean = isSameDay(epochMillis, dayMillis)

fun isSameMonth(first: Long, second: Long): Boolean {
    val a = DateTime(first)
    val b = DateTime(second)
    return a.yearInt == b.yearInt && a.month1 == b.month1
}

/** A set that coroutines on several threads may change at once. */
fun <T> createMutableSet(): MutableSet<T> = ConcurrentHashMap.newKeySet()
