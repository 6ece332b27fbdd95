package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Strict date reading and writing by pattern (the UNTIL part of a recurrence rule, which comes in
 * several forms): text that doesn't match the pattern reads as null.
 */
object DateHelper {
    fun parseDate(text: String, pattern: String): Date? =
        try {
            SimpleDateFormat(pattern, Locale.ROOT).apply { isLenient = false }.parse(text)
        } catch (e: ParseException) {
            null
        }

    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
