package unnamed

import com.prolificinteractive.materialcalendarview.CalendarDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The calendar tab's title for a day: its month and year ("March 2025").
 */
class CalendarTitleFormatter {
    fun format(day: CalendarDay): CharSequence {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(day.year, day.month - 1, day.day)
        return SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.time)
    }
}
