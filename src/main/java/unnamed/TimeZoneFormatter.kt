/*
 * Formats a time zone's current offset from UTC as a sign, two-digit hours, a colon and two-digit
 * minutes.
 */
package unnamed

import java.util.Date
import java.util.TimeZone

object TimeZoneFormatter {

    fun StringBuilder.appendPadded(width: Int, value: Int) {
        val digits = value.toString()
        // Pads only up to width; longer values are appended whole.
        for (i in 0 until width - digits.length) {
            append('0')
        }
        append(digits)
    }

    fun formatUtcOffset(timeZone: TimeZone): String {
        // Takes the offset at this instant, so daylight saving counts; integer division drops
        // seconds.
        val offsetMinutes = timeZone.getOffset(Date().time) / 60000
        val offsetSign: Char
        val absOffsetMinutes: Int

        if (offsetMinutes < 0) {
            offsetSign = '-'
            absOffsetMinutes = -offsetMinutes
        } else {
            offsetSign = '+'
            absOffsetMinutes = offsetMinutes
        }

        val builder = StringBuilder(6)
        builder.append(offsetSign)
        // Example: -330 minutes gives '-', 5 hours and 30 minutes, so "-05:30".
        builder.appendPadded(2, absOffsetMinutes / 60)
        builder.append(':')
        builder.appendPadded(2, absOffsetMinutes % 60)
        return builder.toString()
    }

    fun currentUtcOffset(): String = formatUtcOffset(TimeZone.getDefault())
}
