package unnamed

import java.util.Date

/** Times of day as notifications show them. */
object TimeFormatter {
    /** Start and end in the device's language, e.g. "9:00 AM - 9:30 AM". */
    fun formatTimeRange(start: Date, end: Date): String =
        DateFormatter.format(start, "h:mm a") + " - " + DateFormatter.format(end, "h:mm a")
}
