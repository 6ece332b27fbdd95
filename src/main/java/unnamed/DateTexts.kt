package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Names of a date's parts in the device's language, for the agenda's day rows.
 */
object DateTexts {
    /** The month's name: "March". */
    fun monthText(date: Date): String = SimpleDateFormat("MMMM", Locale.getDefault()).format(date)

    /** The weekday's short name: "Tue". */
    fun weekDayTextShort(date: Date): String = SimpleDateFormat("EEE", Locale.getDefault()).format(date)
}
