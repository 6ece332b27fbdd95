package unnamed

import kotlinx.coroutines.flow.Flow
import to.go.quanevio.calendar.entity.Calendar

/**
 * The user's calendars as the calendar database keeps them (CalendarService).
 */
interface CalendarDao {
    fun getCalendars(): List<Calendar>

    fun getCalendar(id: String): Calendar?

    /** Emits the stored calendars now and again after each change. */
    fun observeCalendars(): Flow<List<Calendar>>

    /** Stores [remote] in place of every stored calendar; a calendar in [local] keeps its selection. */
    fun replaceCalendars(local: List<Calendar>, remote: List<Calendar>)

    fun setSelected(id: String, selected: Boolean)
}
