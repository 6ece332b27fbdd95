/*
 * Maps the Calendar table to Calendar objects through CalendarQueries, with each row passing
 * through toCalendar. observeCalendars wraps the query with asFlow and runs it again on every
 * change signal. replaceCalendars overwrites the table with the server's list but keeps each
 * calendar's local selected flag.
 */
package unnamed

import com.squareup.sqldelight.Query
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import to.go.quanevio.calendar.entity.Calendar
import to.go.quanevio.calendar.entity.Properties
import to.go.quanevio.calendar.entity.Reminder

/**
 * CalendarDao over the calendar database's Calendar table.
 */
internal class EventRepositoryImpl(private val queries: CalendarQueries) : CalendarDao {
    override fun getCalendars(): List<Calendar> = queries.getAllCalendars(::toCalendar).executeAsList()

    override fun getCalendar(id: String): Calendar? = queries.getCalendarById(id, ::toCalendar).executeAsOneOrNull()

    override fun observeCalendars(): Flow<List<Calendar>> =
        queries.getAllCalendars(::toCalendar).asFlow().map { it.executeAsList() }

    override fun replaceCalendars(local: List<Calendar>, remote: List<Calendar>) {
        // For an id present on both sides, the local selection wins; an id only in remote keeps
        // its own flag. For example, local A=false and remote A=true stores A as not selected.
        val selected = local.associate { it.id to it.selected }
        // Clearing and refilling happen in one transaction, so a failing insert also undoes the
        // deleteAll.
        queries.transaction {
            queries.deleteAll()
            remote.forEach {
                queries.insert(
                    it.id, it.name, it.timeZone ?: "", it.bgColor, it.isPrimary, it.hidden, it.role,
                    selected[it.id] ?: it.selected, it.creator, it.description, it.isCreatorPrimary,
                    it.isShared, it.reminders
                )
            }
        }
    }

    override fun setSelected(id: String, selected: Boolean) {
        queries.setSelected(selected, id)
    }

    /**
     * selected is not a Calendar constructor argument, so it is set afterwards. Null reminders
     * stay null instead of becoming empty Properties.
     */
    @Suppress("LongParameterList")
    private fun toCalendar(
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
    ): Calendar = Calendar(
        id, name, timeZone, bgColor, isPrimary, hidden, role, creator, description, isCreatorPrimary, isShared,
        reminders?.let { Properties(it) }
    ).also { it.selected = selected }
}

/** The query now and again each time its results change. */
internal fun <T : Any> Query<T>.asFlow(): Flow<Query<T>> = callbackFlow {
    val listener = object : Query.Listener {
        override fun queryResultsChanged() {
            trySend(this@asFlow)
        }
    }
    // The listener is registered before the first send, so a change that arrives in between still
    // yields an emission. awaitClose removes the listener when collection stops.
    addListener(listener)
    send(this@asFlow)
    awaitClose { removeListener(listener) }
}
