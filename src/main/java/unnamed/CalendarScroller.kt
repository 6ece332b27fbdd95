package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Date

/**
 * Keeps the calendar tab's agenda list and its date in step. While the user scrolls, it reports
 * the date of the first row shown ([onDateShown], moving the month calendar when the month
 * changed). [scrollToDate] scrolls to the first row on or after a date when the loaded rows hold
 * it, and otherwise has the agenda loaded from that date ([loadFromDate]).
 */
class CalendarScroller(
    private val list: RecyclerView,
    private val loadFromDate: (Date) -> Unit,
    private val onDateShown: (date: Date, moveCalendar: Boolean) -> Unit,
) : RecyclerView.OnScrollListener() {

    private var shownDate: Date? = null

    private val events: List<CalendarEvent>
        get() = (list.adapter as? CalendarEventAdapter)?.currentList.orEmpty()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
        val event = events.getOrNull(position) ?: return
        val date = Date(event.startTime)
        val previous = shownDate
        shownDate = date
        if (previous == null || !isSameDay(previous.time, date.time)) {
            onDateShown(date, previous == null || !isSameMonth(previous.time, date.time))
        }
    }

    fun scrollToDate(date: Date) {
        val loaded = events
        val day = startOfDay(date.time)
        val position = loaded.indexOfFirst { it.startTime >= day }
        // Before the first loaded row's day, or after the last row, the rows must be loaded anew.
        val loadedHoldsDate = position > 0 || (position == 0 && isSameDay(loaded[0].startTime, day))
        if (loadedHoldsDate) {
            (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        } else {
            loadFromDate(date)
        }
        shownDate = date
        onDateShown(date, true)
    }
}
