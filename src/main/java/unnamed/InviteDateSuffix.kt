package unnamed

import android.content.Context
import java.util.Calendar

/**
 * The ordinal suffix of the calendar's [field] ("st" for the 1st, "nd", "rd", "th"; 11th to 13th
 * take "th"), for English; other languages write the day as a plain number.
 */
fun Calendar.getDayOfMonthSuffix(context: Context, field: Int): String {
    if (context.resources.configuration.locales[0].language != "en") return ""
    val day = get(field)
    if (day in 11..13) return "th"
    return when (day % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
}

