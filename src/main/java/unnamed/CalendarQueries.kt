package unnamed

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import to.go.quanevio.calendar.entity.Reminder

/**
 * The calendar database's queries on its Calendar table (the user's calendars) and its SyncInfo
 * table (the sync and page tokens of each calendar's years); CalendarDatabaseImpl runs them.
 */
internal interface CalendarQueries : Transacter {
    fun setSelected(selected: Boolean, id: String)

    fun insert(
        id: String,
        name: String,
        timeZone: String,
        bgColor: String,
        isPrimary: Boolean,
        hidden: Boolean,
        role: String,
        selected: Boolean,
        creator: String,
        description: String?,
        isCreatorPrimary: Boolean,
        isShared: Boolean,
        reminders: List<Reminder>?,
    )

    fun deleteAll()

    fun <T : Any> getCalendarById(id: String, mapper: (
        id: String,
        name: String,
        timeZone: String,
        bgColor: String,
        isPrimary: Boolean,
        hidden: Boolean,
        role: String,
        selected: Boolean,
        creator: String,
        description: String?,
        isCreatorPrimary: Boolean,
        isShared: Boolean,
        reminders: List<Reminder>?,
    ) -> T): Query<T>

    fun <T : Any> getAllCalendars(mapper: (
        id: String,
        name: String,
        timeZone: String,
        bgColor: String,
        isPrimary: Boolean,
        hidden: Boolean,
        role: String,
        selected: Boolean,
        creator: String,
        description: String?,
        isCreatorPrimary: Boolean,
        isShared: Boolean,
        reminders: List<Reminder>?,
    ) -> T): Query<T>

    fun deleteByCalendarId(calendarId: String)

    fun selectSyncToken(calendarId: String, year: Long): Query<CalendarSyncInfo>

    fun selectPageToken(calendarId: String, year: Long): Query<CalendarSyncInfo>

    fun setSyncToken(calendarId: String, year: Long, syncToken: String)

    fun setPageToken(calendarId: String, year: Long, pageToken: String)
}

/**
 * A row of the SyncInfo table: the tokens that continue the sync of one calendar's year.
 */
internal data class CalendarSyncInfo(
    val calendarId: String,
    val year: Long,
    val syncToken: String?,
    val pageToken: String?,
)
