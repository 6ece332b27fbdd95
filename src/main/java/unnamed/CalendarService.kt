/*
 * Serves calendar data by reading events from local storage, expanding them for display, and
 * keeping that storage in step with a remote calendar API. getEvents runs a fixed pipeline: widen
 * the range, load events, fold recurrence exceptions into their masters, expand recurrences, split
 * multi-day events into per-day segments, filter, add empty-month and empty-day placeholders,
 * sort, then set headers and colors. Calendar sync runs once in a coroutine at construction and
 * replaces the stored calendars before resyncing any calendar whose creator or role changed, or
 * that was added or removed. Event sync works per calendar and per year, picking a page token, a
 * sync token or a full year range. Add, update and delete calls go to the API first and then force
 * a resync of the affected year.
 */
package unnamed

import com.soywiz.klock.DateTime
import com.soywiz.klock.DateTimeTz
import com.soywiz.klock.days
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import to.go.quanevio.calendar.entity.Calendar
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.EventResponse
import to.go.quanevio.calendar.entity.Location
import to.go.quanevio.calendar.request.AddEventRequest
import to.go.quanevio.calendar.request.DeleteEventRequest
import to.go.quanevio.calendar.request.FetchEventRequest
import to.go.quanevio.calendar.request.FetchEventsRequest
import to.go.quanevio.calendar.request.RecurUpdate
import to.go.quanevio.calendar.request.RecurUpdateType
import to.go.quanevio.calendar.request.UpdateEventRequest
import to.go.quanevio.calendar.request.UpdateRsvpRequest

class CalendarService(
    private val calendarApi: CalendarApi,
    private val calendarDao: CalendarDao,
    private val calendarEventDao: CalendarEventDao,
    private val syncInfoDao: CalendarStore,
    private val recurrenceHelper: RecurrenceCalculator,
    private val logger: CalendarSdkLogger
) {

    /**
     * Coroutines launched in scope are children of job, so cancelling job cancels them all.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Holds each event request while its API call is pending; fetchEvents skips a request equal to
     * one already here.
     */
    private val inProgressRequests = createMutableSet<FetchEventsRequest>()

    /**
     * Runs at construction; a failure that gets past retry is only logged, so the service still
     * starts with whatever calendars are stored.
     */
    init {
        scope.launch {
            try {
                retry(times = 3) {
                    fetchAndSaveCalendars()
                }
            } catch (e: Exception) {
                logger.logError("Error fetching calendars", e)
            }
        }
    }

    /**
     * The widened bounds are used for loading and expansion, while the filter and the placeholders
     * use the caller's original bounds.
     */
    suspend fun getEvents(calendarIds: List<String>, startDate: Long, endDate: Long): List<CalendarEvent> {
        // Because of min and max, the widened range can only grow past the requested one, never
        // shrink below it.
        val newStartDate = min(startDate, startOfDay(startDate))
        val newEndDate = max(endDate, startOfDay(endDate))
        val events = calendarEventDao.getEventsInRange(calendarIds, newStartDate, newEndDate)
        val  mergeExceptions = mergeRecurrenceExceptions(events)
        val recurringEvents = recurrenceHelper.expandRecurring(mergeExceptions, newStartDate, newEndDate)

        // Splitting must come after recurrence expansion so that each expanded multi-day
        // occurrence is split as well.
        val startAndEndMergedEvents = expandMultiDayEvents(recurringEvents, newStartDate, newEndDate)

        val filteredEvents =
            startAndEndMergedEvents
                .filter {
                    // Keep only the events that start within the requested range.
                    it.toLocalStartTime() in startDate..endDate
                }
        // Placeholders are added after filtering so that an empty month is judged only by events
        // inside the requested range.
        val monthPlaceholders = addMonthPlaceholders(
            events = filteredEvents,
            startDate = startDate,
            endDate = endDate
        )
        // Runs on the sorted list, because the headers depend on each event's predecessor.
        updateEventDisplayInfo(monthPlaceholders)
        return monthPlaceholders
    }

    /**
     * Replaces each event that crosses a day boundary with one segment per day that overlaps the
     * query, and passes other events through unchanged.
     */
    private fun expandMultiDayEvents(
        eventsToAdd: List<CalendarEvent>,
        startDate: Long,
        endDate: Long
    ): List<CalendarEvent> {
        val allEvents = mutableListOf<CalendarEvent>()
        eventsToAdd.forEach { event ->
            var days = event.toLocalStartTime().daysBetween(event.toLocalEndTime())
            // An all-day event whose bounds are one day apart covers a single day, so it is not
            // split.
            if (days > 0 && (days != 1 || !event.isAllDay)) {
                if (!event.isAllDay) {
                    // A timed event touches one more day than the days between its bounds. If
                    // daysBetween gives 1, a Mon 22:00 to Tue 02:00 event gets spanCount 2.
                    days++
                }
                for (segIndex in computeSpanRange(event, startDate, endDate)) {
                    val segment = getSpanSegment(event, segIndex, days)
                    // Every segment keeps the event's original start, total span count and 1-based
                    // index, so that it can be traced back to its event.
                    segment.originalStart = event.startTime
                    segment.spanCount = days
                    segment.spanIndex = segIndex
                    allEvents.add(segment)
                }
            } else {
                allEvents.add(event)
            }
        }
        return allEvents
    }

    /**
     * Returns the 1-based indices of the segments that fall inside the query. Segments before the
     * query start are skipped by offsetting the first index.
     */
    private fun computeSpanRange(
        event: CalendarEvent,
        queryStartTime: Long,
        queryEndTime: Long
    ): IntRange {
        val overlapStart = max(event.toLocalStartTime(), queryStartTime)
        val overlapEnd = min(event.toLocalEndTime(), queryEndTime)
        // If an event starts 2 days before the query start, daysBetween gives 2 and the first
        // segment shown is index 3.
        val startIndex = when {
            event.toLocalStartTime() > queryStartTime -> 1
            else -> 1 + event.toLocalStartTime().daysBetween(queryStartTime)
        }
        // For example, an all-day event from Mon 00:00 to Wed 00:00 inside the query gives
        // overlapDays 2, so lastOffset is 1 and the range is 1..2.
        val overlapDays = overlapStart.daysBetween(overlapEnd)
        // All-day events cover one day less than the days between their bounds
        val lastOffset = if (event.isAllDay) overlapDays - 1 else overlapDays
        return startIndex.rangeTo(startIndex + lastOffset)
    }

    /**
     * Adds one entry per day from the start up to the end (end excluded), so each month repeats.
     * The map in addMonthPlaceholders collapses the repeats. The result is empty when start is not
     * before end.
     */
    private fun monthsBetween(startTimeMillis: Long, endTimeMillis: Long): List<YearMonth> {
        var startTime = DateTime(startTimeMillis)
        val endTime = DateTime(endTimeMillis)
        val months = mutableListOf<YearMonth>()
        while (startTime < endTime) {
            months.add(
                YearMonth(
                    year = (startTime).yearInt,
                    month = startTime.month1
                )
            )
            startTime = startTime + 1.days
        }
        return months
    }

    /**
     * Groups events by the month of their local start, then adds a month placeholder for each
     * empty month and a day placeholder when today has no event. The combined list is returned
     * sorted.
     */
    fun addMonthPlaceholders(
        events: List<CalendarEvent>,
        startDate: Long,
        endDate: Long
    ): List<CalendarEvent> {
        val result = mutableListOf<CalendarEvent>()
        val todayDate = DateTimeTz.nowLocal().utc.unixMillisLong

        // A month with no events gets a placeholder unless it is the month containing today; that
        // month gets the day placeholder instead.
        fun isMonthEmpty(events: List<CalendarEvent>, yearMonth: YearMonth): Boolean {
            if (events.isNotEmpty()) return false
            return !yearMonth.contains(todayDate) || !isSameMonth(todayDate, yearMonth.startMillis)
        }

        // True only for the month containing today when none of its events starts on today's day,
        // including when it has no events.
        fun isDayEmpty(events: List<CalendarEvent>, yearMonth: YearMonth): Boolean {
            // No day placeholder for a month that doesn't contain today
            return if (!yearMonth.contains(todayDate)) {
                false
            } else {
                if (events.isNotEmpty()) {
                    events.all {
                        !matchesDay(
                            todayDate,
                            it.toLocalStartTime()
                        )
                    }
                } else true
            }
        }

        // Builds an event with the given id, blank strings, the same date for all three time
        // positions, an empty list and 0L.
        fun createPlaceholderEvent(eventId: String, date: Long) =
            CalendarEvent(
                eventId,
                "",
                "",
                date,
                date,
                date,
                EventInfo(Location("", "", ""), null),
                mutableListOf(),
                0L
            )

        // The local todayDate shadows the outer one.
        fun createEmptyMonthEvent(yearMonth: YearMonth): CalendarEvent {
            val todayDate = DateTime.now()
            // Months other than the current one are dated on day 1; the current month is dated
            // tomorrow, so on the 14th the placeholder falls on the 15th.
            val dayOfMonth = if (!yearMonth.contains(todayDate.unixMillisLong)) {
                1
            } else {
                (todayDate + 1.days).dayOfMonth
            }
            val date = DateTime(yearMonth.year, yearMonth.month, dayOfMonth).unixMillisLong
            return createPlaceholderEvent(PlaceholderEvent.NO_EVENT_IN_MONTH.eventId, startOfDay(date))
        }

        fun createEmptyDayEvent(date: Long) = createPlaceholderEvent(PlaceholderEvent.NO_EVENT_ON_DAY.eventId, date)

        // The map is seeded with every month in range so that months without events still get a
        // key and can receive a placeholder.
        val months = monthsBetween(startDate, endDate)
        val computed = mutableMapOf<YearMonth, MutableList<CalendarEvent>>()
        months.forEach { month -> computed[month] = mutableListOf() }
        // getOrPut also admits months outside the seeded list, for example an event starting
        // exactly at endDate, which monthsBetween excludes.
        events.forEach {
            val eventDate = DateTime(it.toLocalStartTime())
            val ym = computed.getOrPut(YearMonth(eventDate.yearInt, eventDate.month1)) { mutableListOf() }
            ym.add(it)
        }
        // Every month contributes its events, and then at most one day placeholder and one month
        // placeholder.
        computed.forEach { (ym, events) ->
            result.addAll(events)
            if (isDayEmpty(events, ym)) {
                result.add(createEmptyDayEvent(startOfDay(todayDate)))
            }
            if (isMonthEmpty(events, ym)) {
                result.add(createEmptyMonthEvent(ym))
            }
        }
        result.sortWith(getEventComparator())
        return result
    }

    /**
     * All-day times are used as stored; timed events go through DateTimeTz's local view. All
     * comparisons, day splits and headers use this value.
     */
    private fun CalendarEvent.toLocalStartTime(): Long {
        return if (isAllDay) startTime else DateTimeTz.fromUnix(startTime).local.unixMillisLong
    }

    private fun CalendarEvent.toLocalEndTime(): Long{
        return if (isAllDay) endTime else DateTimeTz.fromUnix(endTime).local.unixMillisLong
    }

    /**
     * Orders events by local start; on a tie, all-day events come first because false sorts before
     * true; after that, by local end.
     */
    private fun getEventComparator(): Comparator<CalendarEvent> {
        val startTimeComparator = compareBy<CalendarEvent> { it.toLocalStartTime() }
        val isAllDayComparator = compareBy<CalendarEvent> { !it.isAllDay }
        val compareAllDay =  Comparator<CalendarEvent> { o1, o2 ->
            val compareTime = startTimeComparator.compare(o1, o2)
            if(compareTime == 0) isAllDayComparator.compare(o1, o2) else compareTime
        }
        return compareAllDay.thenBy { it.toLocalEndTime() }
    }

    /**
     * Builds the segment with the given 1-based index. Only the start time and, for timed events,
     * the mid-span flag change; the end time stays the event's end.
     */
    private fun getSpanSegment(
        event: CalendarEvent,
        spanIndex: Int,
        spanCount: Int
    ): CalendarEvent {
        // All-day segments shift the start by whole days. Index 3 moves the start 2 days later,
        // and the flags are left unchanged.
        if (event.isAllDay) {
            return event.copy(startTime = event.startTime + (spanIndex - 1).days.millisecondsLong)
        }
        //compute segment start time, first day starts at event start, others start at midnight
        val dayStart = DateTimeTz.fromUnix(event.startTime).plus((spanIndex - 1).days).local.startOfDay.unixMillisLong
        // The first segment keeps the real start time, so it shows the event's start hour; later
        // segments start at the beginning of their own day.
        val segStart = when (spanIndex) {
            1 -> event.startTime
            spanCount -> startOfDay(dayStart)
            else -> dayStart
        }

        // Only segments strictly between the first and last are marked mid-span; with spanCount 2,
        // neither segment is.
        return event.copy(
            startTime = segStart,
            flags = CalendarEvent.createFlags(isMidSpan = spanIndex in 2 until spanCount)
        )
    }

    /**
     * Works in place on the events. Headers are set by comparing each event with the one before
     * it, so the list must already be sorted.
     */
    private fun updateEventDisplayInfo(events: List<CalendarEvent>) {
        val calendarMap = calendarDao.getCalendars().map { it.id to it }.toMap()
        events.forEachIndexed { index, event ->
            if (index == 0) {
                event.showDayHeader = true
                event.showMonthHeader = true
            } else {
                val prevEvent = events[index - 1]
                val showDateHeader = !isSameDay(
                    prevEvent.toLocalStartTime(),
                    event.toLocalStartTime()
                )
                val showMonthHeader = !isSameMonth(
                    prevEvent.toLocalStartTime(),
                    event.toLocalStartTime()
                )
                event.showDayHeader = showDateHeader
                event.showMonthHeader = showMonthHeader
            }
            // A calendar missing from storage leaves the event's color as it is and gives an owner
            // built from an empty string.
            event.color = calendarMap[event.calendarId]?.bgColor ?: event.color
            event.owner = DisplayName.from(calendarMap[event.calendarId]?.creator ?: "")
        }
    }

    /**
     * Skips the first value and then emits at most one value per 1000 ms window, the latest in
     * that window.
     */
    fun getTickerFlow(): Flow<Long> {
        return calendarEventDao.ticks().drop(1).sample(1000)
    }

    /**
     * The local copy is used when one exists; otherwise the event is fetched and stored. API
     * errors propagate to the caller.
     */
    suspend fun getEventForId(eventId: String, calendarId: String, instanceTime: Long): CalendarEvent {
        val calendarMap = calendarDao.getCalendars().associateBy { it.id }
        return (calendarEventDao.findEvent(eventId, calendarId) ?: fetchEventAndUpdateDb(calendarId, eventId))
            .let { recurrenceHelper.applyInstanceTime(it, instanceTime) }
            .apply {
                owner = DisplayName.from(calendarMap[this.calendarId]?.creator ?: "")
                calendarCreator = calendarMap[this.calendarId]?.creator
                // Free/busy visibility overrides the calendar's role, so such an event is always
                // treated as FREEBUSY.
                accessRole = if (visibility == EventVisibility.FREEBUSY) AccessRole.FREEBUSY
                    else AccessRole.from(calendarMap[this.calendarId]?.role)
            }
    }

    /**
     * No error handling here: if the fetch fails, nothing is inserted and the exception reaches
     * the caller.
     */
    suspend fun fetchEventAndUpdateDb(calendarId: String, eventId: String): CalendarEvent {
        val resp = calendarApi.fetchEvent(FetchEventRequest(calendarId, eventId))
        val calendarEvent = CalendarEvent.fromResponse(resp)
        calendarEventDao.insert(calendarEvent)
        return calendarEvent
    }

    /**
     * A recurrence scope is sent only when recurUpdateType is given. Returns false without
     * touching storage if the API call fails.
     */
    suspend fun updateRsvp(calendarEvent: CalendarEvent, selfMail: String, eventResponse: EventResponse, recurUpdateType: RecurUpdateType?): Boolean {
        val recurUpdate = recurUpdateType?.let { RecurUpdate.create(it, calendarEvent.startTime )}
        val request = UpdateRsvpRequest(eventId = calendarEvent.eventId, calID = calendarEvent.calendarId, eventResponse, recurUpdate)
        try {
            calendarApi.updateRsvp(request)
        } catch (e: Exception) {
            logger.logError("Failed to update rsvp", e)
            return false
        }
        // Only the attendee whose email equals selfMail gets the new response. If no attendee
        // matches, the event is stored unchanged and no resync follows.
        val updatedAttendees = calendarEvent.attendees.map {
            if (it.email == selfMail) it.copy(response = eventResponse) else it
        }
        val updatedEvent = calendarEvent.copy(attendees = updatedAttendees)
        calendarEventDao.update(updatedEvent)
        return true
    }

    /**
     * Exceptions propagate, so the retry in init can try the whole step again.
     */
    suspend fun fetchAndSaveCalendars() {
        val calendarsRemote = calendarApi.fetchCalendars()
        // The comparison uses sets, so order and duplicate entries do not count as a change.
        val calendarsLocal = calendarDao.getCalendars()
        // If calendars are same then don't replace the calendars
        if (calendarsRemote.toSet() == calendarsLocal.toSet()) {
            return
        }
        // Both steps below compare against calendarsLocal, the list read before this replacement.
        calendarDao.replaceCalendars(calendarsLocal, calendarsRemote)

        // Compare calendars and role is changed, delete that calendar
        handleRoleChanges(calendarsLocal, calendarsRemote)
        syncCalendarChanges(calendarsLocal, calendarsRemote)
    }

    fun getCalendarsFlow(): Flow<List<Calendar>> {
        return calendarDao.observeCalendars()
    }

    suspend fun getCalendarById(id: String): Calendar? {
        return calendarDao.getCalendar(id)
    }

    /**
     * Removed calendars lose their sync info and stored events; added calendars get the current
     * year synced.
     */
    private suspend fun syncCalendarChanges(oldCalendars: List<Calendar>, newCalendars: List<Calendar>) {
        val oldCalendarIds = oldCalendars.toCalendarIds()
        val newIds = newCalendars.toCalendarIds()
        // For example, old ids [a, b] and new ids [b, c] give removed [a] and added [c].
        val removedCalendarIds = oldCalendarIds.filter { id -> !newIds.contains(id) }
        if (removedCalendarIds.isNotEmpty()) {
            logger.logInfo("Deleting events and tokens for calendarIds $removedCalendarIds")
            removedCalendarIds.forEach { calendarId -> syncInfoDao.deleteCalendar(calendarId) }
            calendarEventDao.deleteForCalendars(removedCalendarIds)
        }

        val addedCalendars = newIds.filter { id -> !oldCalendarIds.contains(id) }
        if (addedCalendars.isNotEmpty()) {
            logger.logWarning("Syncing events for newly added calendarIds $addedCalendars")
            syncEventsForCalendars(addedCalendars, Year.fromEpochMillis(DateTime.nowUnixLong()))
        }
    }

    private fun List<Calendar>.toCalendarIds() = this.map { calendar -> calendar.id }

    /**
     * Only calendars present both before and after are checked; a pair of creator and role is
     * compared as a whole.
     */
    private suspend fun handleRoleChanges(oldCalendars: List<Calendar>, newCalendars: List<Calendar>) {
        val oldCalendarMap = oldCalendars.map { it.id to (it.creator to it.role) }.toMap()
        val calendarsToDelete = mutableListOf<String>()
        newCalendars.forEach {
            // A creator or access role change counts as a role change. Its sync info is deleted first so the
            // resync below starts from a full year range rather than a stored token.
            if (oldCalendarMap.containsKey(it.id) && oldCalendarMap[it.id] != (it.creator to it.role)) {
                logger.logInfo("Role changed for calendarId ${it.id}")
                syncInfoDao.deleteCalendar(it.id)
                calendarsToDelete.add(it.id)
            }
        }
        if (calendarsToDelete.isNotEmpty()) {
            logger.logInfo("Deleting events for calendarIds $calendarsToDelete")
            calendarEventDao.deleteForCalendars(calendarsToDelete)
            syncEventsForCalendars(calendarsToDelete, Year.fromEpochMillis(DateTime.nowUnixLong()))
        }
    }

    suspend fun setCalendarSelected(id: String, selected: Boolean) {
        calendarDao.setSelected(id, selected)
    }

    /**
     * forceRefresh skips the "year already synced" check, so the year containing startTime is
     * always fetched again.
     */
    suspend fun refreshCalendarForTime(calendarId: String, startTime: Long) {
        syncEventsForCalendar(calendarId, Year.fromEpochMillis(startTime), true)
    }

    /**
     * The request's calendarId must be set. Sync errors are logged inside syncEventsForCalendar,
     * so true is returned once the API call succeeds.
     */
    suspend fun updateEvent(updateEventRequest: UpdateEventRequest, startTime: Long) : Boolean {
        try {
            calendarApi.updateEvent(updateEventRequest)
        } catch (e: Exception) {
            logger.logError("Error updating event", e)
            return false
        }
        refreshCalendarForTime(updateEventRequest.calendarId!!, startTime)
        return true
    }

    suspend fun deleteEvent(event: CalendarEvent, recurUpdateType: RecurUpdateType): Boolean {
        try {
            // Only recurring events send a recurrence scope. Errors while building the request are
            // also caught and give false.
            val recurUpdate = if (event.isRecurring) RecurUpdate.create(recurUpdateType, event.startTime) else null
            val deleteEventRequest = DeleteEventRequest(event.calendarId, event.eventId, recurUpdate)
            calendarApi.deleteEvent(deleteEventRequest)
        } catch (e: Exception) {
            logger.logError("Error deleting event", e)
            return false
        }
        // The refresh targets the year of the event's start time.
        refreshCalendarForTime(calendarId = event.calendarId, startTime = event.startTime)
        return true
    }

    suspend fun addEvent(addEventRequest: AddEventRequest, startTime: Long): Boolean {
        try {
            calendarApi.addEvent(addEventRequest)
        } catch (e: Exception) {
            logger.logError("Error adding event", e)
            return false
        }
        refreshCalendarForTime(addEventRequest.calendarId!!, startTime)
        return true
    }

    /**
     * Calendars are synced one after another; a failure for one calendar is logged and does not
     * stop the rest.
     */
    suspend fun syncEventsForCalendars(calendarIds: List<String>, year: Year, forceRefresh: Boolean = false) {
        logger.logInfo("sync events called for calendarIds = $calendarIds, startYear = $year")
        calendarIds.forEach {
            syncEventsForCalendar(it, year, forceRefresh)
        }
    }

    /**
     * Without forceRefresh, a year with stored year data is left as it is. All exceptions are
     * logged and swallowed.
     */
    suspend fun syncEventsForCalendar(calendarId: String, year: Year, forceRefresh: Boolean) {
        try {
            if (!forceRefresh) {
                val currentYearData = syncInfoDao.getYearData(calendarId, year)
                if (currentYearData != null) {
                    return
                }
            }
            val request = buildFetchRequest(calendarId, year)
            fetchEvents(calendarId, year, request)
        } catch (e: Exception) {
            logger.logError("Fetch events failed", e)
        }
    }

    private fun buildFetchRequest(
        calendarId: String,
        year: Year
    ): FetchEventsRequest {
        val currentYearSummary = syncInfoDao.getYearSummary(calendarId, year)
        val currentYearData = syncInfoDao.getYearData(calendarId, year)
        // A stored page token wins over a stored sync token; with neither, the whole year from its
        // start to the next year's start is fetched.
        return when {
            currentYearSummary != null -> FetchEventsRequest.byPageToken(calendarId, currentYearSummary)
            currentYearData != null -> FetchEventsRequest.bySyncToken(calendarId, currentYearData)
            else -> FetchEventsRequest.byTimeRange(calendarId, year.startEpochMillis, year.nextYearStart)
        }
    }

    /**
     * Fetches one page, stores its events, and recurses once per further page. The sync token is
     * written only when a response carries one.
     */
    private suspend fun fetchEvents(
        calendarId: String,
        year: Year,
        fetchEventsRequest: FetchEventsRequest
    ) {
        // The check and the add are separate steps, so two callers reaching this point together
        // can both proceed.
        if (inProgressRequests.contains(fetchEventsRequest)) {
            logger.logInfo("Request: $fetchEventsRequest is already in progress. Skipping...")
            return
        }
        logger.logInfo("Fetching events for calendarId = $calendarId & year = $year with request = $fetchEventsRequest")
        // The finally clause removes the request even when the call throws; the exception then
        // reaches syncEventsForCalendar.
        val resp = try {
            inProgressRequests.add(fetchEventsRequest)
            calendarApi.fetchEvents(fetchEventsRequest)
        } finally {
            inProgressRequests.remove(fetchEventsRequest)
        }
        // replaceForCalendar is called once per page, with only that page's events.
        calendarEventDao.replaceForCalendar(calendarId, resp.calendarEventsResponse.map { CalendarEvent.fromResponse(it) })
        val nextPageToken = resp.pageToken
        val nextSyncToken = resp.syncToken
        when {
            // The page token is stored through putYear before the next page is requested.
            nextPageToken != null -> {
                syncInfoDao.putYear(calendarId, year, nextPageToken)
                val request = FetchEventsRequest.byPageToken(calendarId, nextPageToken)
                fetchEvents(calendarId, year, request)
            }
        }
        when {
            // Runs after any recursion returns, so a sync token from the last page is stored once
            // the deeper calls are done.
            nextSyncToken != null -> {
                syncInfoDao.updateYear(calendarId, year, nextSyncToken)
            }
        }
    }

    /**
     * Adds each exception's original start to its master's exDates, so that expansion skips the
     * occurrence that the exception replaces.
     */
    fun mergeRecurrenceExceptions(events: List<CalendarEvent>): List<CalendarEvent> {
        val singleEvents = events.filter { !it.isRecurring }
        val recurringMasters = events.filter { it.isRecurring }
        // Exceptions are chosen regardless of isRecurring. One that is not recurring is also kept
        // in singleEvents and shows at its new time.
        val exceptions = events.filter { it.recurringEventId != null && it.originalStartTime != null }

        // For example, master m with exDates [t1] and an exception for m with originalStartTime t2
        // ends up with exDates [t1, t2]. Exceptions whose master is absent change nothing.
        val exceptionsByMaster = mutableMapOf<String, MutableList<Long>>()
        exceptions.forEach { exception ->
            val masterId = exception.recurringEventId
            exceptionsByMaster.getOrPut(masterId!!) { mutableListOf() }
                .add(exception.originalStartTime!!)
        }

        // Every recurring master must have non-null recurrenceRules, or the !! throws. Merging
        // through a set drops duplicate dates.
        val updatedRecurringMasters = recurringMasters.map { master ->
            val existingExDates = master.recurrenceRules!!.exDates?.toMutableSet() ?: mutableSetOf()
            val exceptionDates = exceptionsByMaster[master.eventId]
            if (exceptionDates != null) {
                existingExDates.addAll(exceptionDates)
                master.copy(recurrenceRules = master.recurrenceRules.copy(exDates = existingExDates.toList()))
            } else {
                master
            }
        }

        // Single events come first and masters last; the final order is set later by the sort in
        // addMonthPlaceholders.
        return singleEvents + updatedRecurringMasters
    }

}
