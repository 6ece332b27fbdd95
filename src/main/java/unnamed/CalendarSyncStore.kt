/*
 * Stores sync and page tokens for each calendar and year by forwarding every call to
 * CalendarQueries, with the year passed as a Long. Reads return the token from the single matching
 * row, or null when there is none; updateYear and putYear write what getYearData and
 * getYearSummary read back.
 */
package unnamed

internal class CalendarSyncStore(
    private val query: CalendarQueries,
) : CalendarStore {
    override fun deleteCalendar(calendarId: String) {
        query.deleteByCalendarId(calendarId)
    }

    override fun getYearData(calendarId: String, year: Year): String? = query.selectSyncToken(calendarId, year.value.toLong())
        .executeAsOneOrNull()
        ?.syncToken

    override fun getYearSummary(calendarId: String, year: Year): String? = query.selectPageToken(calendarId, year.value.toLong())
        .executeAsOneOrNull()
        ?.pageToken

    override fun updateYear(calendarId: String, year: Year, syncToken: String) {
        query.setSyncToken(calendarId, year.value.toLong(), syncToken)
    }

    override fun putYear(calendarId: String, year: Year, pageToken: String) {
        query.setPageToken(calendarId, year.value.toLong(), pageToken)
    }
}
