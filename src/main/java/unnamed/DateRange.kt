/*
 * Builds display text for the span from a date to the last day of its month, plus a month-and-year
 * label.
 */
package unnamed

import java.util.Calendar
import java.util.Date

class DateRange(date: Date) {

    val isNotToday = !DateFormatter.isSameDay(date, Date())
    val endMonthText: String

    val text: String

    init {
        val c = Calendar.getInstance()
        c.time = date
        val startText = formatDay(c)
        c[Calendar.DAY_OF_MONTH] = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        val endText = formatDay(c)
        // For 12 March the end is 31 March, giving two day texts; on the month's last day both
        // texts match and only one is shown.
        text = if (startText != endText) {
            "$startText - $endText"
        } else {
            startText
        }
        endMonthText = "${DateTexts.monthText(date)} ${c[Calendar.YEAR]}"
    }

    fun formatDay(c: Calendar): String {
        return "${c[Calendar.DAY_OF_MONTH]} ${DateTexts.weekDayTextShort(c.time)}"
    }

}
