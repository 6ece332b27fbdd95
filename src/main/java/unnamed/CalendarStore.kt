/*
 * Contract for storing string data for each calendar and year, with reads, writes, updates and
 * removal of a whole calendar.
 */
package unnamed

interface CalendarStore
{

    fun getYearData(calendarId: String, year: Year): String?
    fun getYearSummary(calendarId: String, year: Year): String?
    fun putYear(calendarId: String, year: Year, cache: String)
    fun deleteCalendar(calendarId: String)
    fun updateYear(calendarId: String, year:  Year, cache: String)

}
