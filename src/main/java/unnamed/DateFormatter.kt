package unnamed

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Dates as the app shows, stores and compares them, in the device's time zone and language.
 */
object DateFormatter {
    /** Days a domain keeps working after its plan expired. */
    private const val GRACE_PERIOD_DAYS = 15

    fun format(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** The date put into a string resource that takes one date argument. */
    fun format(context: Context, stringRes: Int, date: Date): String =
        context.getString(stringRes, format(date, "EEE, MMM d, h:mm a"))

    /** The date of [text] written in [pattern], or the epoch when it is empty or not such a date. */
    fun parse(text: String, pattern: String): Date =
        try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(text) ?: Date(0)
        } catch (e: ParseException) {
            Date(0)
        }

    /** ISO 8601 with the zone offset, as the server takes a time to send a message at. */
    fun formatDate(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT).apply {
            timeZone = TimeZone.getDefault()
        }.format(date)

    fun addGracePeriod(date: Date): Date =
        Calendar.getInstance().apply {
            time = date
            add(Calendar.DAY_OF_YEAR, GRACE_PERIOD_DAYS)
        }.time

    /** Midnight at the start of the day of [date]. */
    fun startOfDay(date: Date): Date =
        Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

    /** How many calendar days lie between the two dates, whichever comes first. */
    fun daysBetween(first: Date, second: Date): Int {
        val millis = startOfDay(second).time - startOfDay(first).time
        // Rounded, so a day that a daylight-saving change made 23 or 25 hours long counts as one.
        return abs((millis.toDouble() / TimeUnit.DAYS.toMillis(1)).roundToLong()).toInt()
    }

    fun isSameYear(first: Date, second: Date): Boolean =
        format(first, "yyyy") == format(second, "yyyy")

    fun isSameDay(first: Date, second: Date): Boolean =
        format(first, "yyyyMMdd") == format(second, "yyyyMMdd")
}

/** The date this text gives in [pattern], read in [timeZone]; null when it is not such a date. */
fun String.parseUtcDate(pattern: String, timeZone: TimeZone): Date? =
    try {
        SimpleDateFormat(pattern, Locale.ROOT).apply { this.timeZone = timeZone }.parse(this)
    } catch (e: ParseException) {
        null
    }

/** An ISO 8601 time with its zone offset, with or without milliseconds. */
fun String.parseIso8601(): Date? =
    parseUtcDate("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", TimeZone.getDefault())
        ?: parseUtcDate("yyyy-MM-dd'T'HH:mm:ssXXX", TimeZone.getDefault())

/** A date the server sends: an ISO 8601 time, or a day ("2024-05-31") of this device's time zone. */
fun String.asServerDateStringToDate(): Date? =
    parseIso8601() ?: parseUtcDate("yyyy-MM-dd", TimeZone.getDefault())
