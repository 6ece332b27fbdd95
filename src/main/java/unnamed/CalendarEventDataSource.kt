/*
 * Pages calendar events through the paging library's item-keyed source by growing a window of
 * whole UTC months forward and backward from a start date. loadInitial sets two cursors that bound
 * the first window. loadAfter and loadBefore each read and move one cursor before fetching, and
 * fall back to the paging key only while that cursor is null. A load that has calendar ids starts
 * a background sync for the year or years involved, then queries the service without waiting for
 * the sync and hands the result to the callback from a coroutine in the given scope. With no ids,
 * the callback gets an empty list at once.
 */
package unnamed

import androidx.paging.ItemKeyedDataSource
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CalendarEventDataSource(
    private val calendarService: CalendarService,
    private val scope: CoroutineScope,
    private val calendarIds: List<String>,
    private val initialDate: Date
) : ItemKeyedDataSource<Date, CalendarEvent>() {

    /**
     * Creates a source bound to a set of calendars and to the date its first window is built
     * around.
     */
    interface CalendarEventDataSourceFactory {
        fun create(
            calendarIds: List<String>,
            initialDate: Date
        ): CalendarEventDataSource
    }

    /**
     * Start of the earliest range fetched so far; loadBefore steps back from it.
     */
    private var beforeCursor: Date? = null
    /**
     * End of the latest month covered; loadAfter steps forward from it.
     */
    private var afterCursor: Date? = null

    private val logger = LoggerFactory.getLogger(this, "CalendarEventDataSource")


    override fun loadAfter(params: LoadParams<Date>, callback: LoadCallback<CalendarEvent>) {

        val currentKey = params.key
        // A log call may throw AssertionError, and catching it lets the load continue.
        try {
            logger.log("loadAfter: $currentKey")
        } catch (e: AssertionError) {
            logger.logThrowableError(e)
        }

        // The stored cursor takes precedence, and the paging key is used only while the cursor is
        // still null.
        val cursorBasis = afterCursor ?: currentKey
        val utcCal = createUtcCalendar(cursorBasis)

        // Calendar.add clamps the day, so a cursor on 31 March moves to 30 April. The range then
        // runs from the start of April to the end of the month two months later, June.
        utcCal.add(Calendar.MONTH, 1) // start from next month
        val monthWithOffset = utcCal.getStartOfMonth()
        utcCal.add(Calendar.MONTH, 2) // add 2 months for range
        val endOfRange = utcCal.getEndOfMonth()

        try {
            logger.log("Fetching events in the range: $monthWithOffset - $endOfRange")
        } catch (e: AssertionError) {
            logger.logThrowableError(e)
        }

        // The cursor moves before the fetch finishes, so a second loadAfter continues past this
        // range; it also moves when calendarIds is empty.
        afterCursor = endOfRange

        if (calendarIds.isNotEmpty()) {
            scope.launch {
                // The sync runs as a sibling child and getEvents is called without waiting for it.
                // Only the year holding the range end is synced.
                launch {
                    calendarService.syncEventsForCalendars(
                        calendarIds = calendarIds,
                        year = Year.fromEpochMillis(endOfRange.time)
                    )
                }
                val events = calendarService.getEvents(
                    calendarIds = calendarIds,
                    startDate = monthWithOffset.time,
                    endDate = endOfRange.time
                )
                logger.log("Number of events fetched in after: ${events.size}")
                callback.onResult(events)
            }
        } else {
            callback.onResult(emptyList())
        }

    }

    override fun loadBefore(params: LoadParams<Date>, callback: LoadCallback<CalendarEvent>) {

        val currentKey = params.key
        try {
            logger.log("loadBefore: $currentKey")
        } catch (e: AssertionError) {
            logger.logThrowableError(e)
        }

        val cursorBasis = beforeCursor ?: currentKey
        val utcCal = createUtcCalendar(cursorBasis)

        // Example: a cursor at 1 April 00:00 UTC gives a page end at the end of 31 March and a
        // fetch end at the end of March. Two months back, it gives a fetch start at 1 January.
        utcCal.add(Calendar.DAY_OF_YEAR, -1) // previous day
        utcCal.setEndOfDay()
        val dataPageEnd = utcCal.time
        val dataFetchRangeEnd = utcCal.getEndOfMonth()
        utcCal.add(Calendar.MONTH, -2) // decrement by 2 months
        val dataFetchRangeStart = utcCal.getStartOfMonth()
        // Like afterCursor, this cursor moves before the fetch, so the next loadBefore starts just
        // before this range.
        beforeCursor = dataFetchRangeStart

        try {
            logger.log("Fetching events in the range: $dataFetchRangeStart - $dataFetchRangeEnd")
        } catch (e: AssertionError) {
            logger.logThrowableError(e)
        }

        if (calendarIds.isNotEmpty()) {
            scope.launch {
                launch {
                    calendarService.syncEventsForCalendars(
                        calendarIds = calendarIds,
                        year = Year.fromEpochMillis(dataFetchRangeStart.time)
                    )
                }
                val events = calendarService.getEvents(
                    calendarIds = calendarIds,
                    startDate = dataFetchRangeStart.time,
                    endDate = dataFetchRangeEnd.time
                ).let {
                    // keep events whose end time lies between the range start and the page end
                    filterEventsInRange(it, dataFetchRangeStart, dataPageEnd)
                }
                logger.log("Number of events fetched in before: ${events.size}")
                callback.onResult(events)
            }
        } else {
            callback.onResult(emptyList())
        }


    }

    override fun loadInitial(
        params: LoadInitialParams<Date>,
        callback: LoadInitialCallback<CalendarEvent>
    ) {
        try {
            logger.log("initialKey ${params.requestedInitialKey}, currentDate - $initialDate")
        } catch (e: AssertionError) {
            logger.logThrowableError(e)
        }

        // The window comes from the constructor's initialDate; the requested key is only logged.
        val utcCal = createUtcCalendar(initialDate)
        val initialPageRange = 2
        utcCal.getStartOfMonth()

        val selectedDateRangeStart = utcCal.time

        val initialPageStart = utcCal.getStartOfMonth()

        // Two months are added, so an initialDate in November gives a window ending with January
        // of the next year.
        utcCal.add(Calendar.MONTH, initialPageRange)
        val initialPageEnd = utcCal.getEndOfMonth()
        // These two values seed the cursors that loadBefore and loadAfter extend from.
        beforeCursor = selectedDateRangeStart
        afterCursor = initialPageEnd
        try {
            logger.log("Fetching events in the range: $initialPageStart - $initialPageEnd")
        } catch (e: AssertionError) {
            logger.logThrowableError(e)
        }

        if (calendarIds.isNotEmpty()) {
            scope.launch {
                val initialPageStartYear: Year = Year.fromEpochMillis(initialPageStart.time)
                val initialPageEndYear: Year = Year.fromEpochMillis(initialPageEnd.time)

                launch {
                    calendarService.syncEventsForCalendars(
                        calendarIds = calendarIds,
                        year = initialPageStartYear
                    )
                }

                // When the window crosses a year boundary, both years are synced, each in its own
                // child coroutine.
                if (initialPageStartYear != initialPageEndYear) {
                    launch {
                        calendarService.syncEventsForCalendars(
                            calendarIds = calendarIds,
                            year = initialPageEndYear
                        )
                    }
                }

                val events = calendarService.getEvents(
                    calendarIds = calendarIds,
                    startDate = initialPageStart.time,
                    endDate = initialPageEnd.time
                ).let {
                    // keep events whose end time lies between the selected month start and the page end
                    filterEventsInRange(it, selectedDateRangeStart, initialPageEnd)
                }

                logger.log("Number of events fetched in initial: ${events.size}")
                callback.onResult(events)
            }
        } else {
            callback.onResult(emptyList())
        }

    }

    /**
     * Keeps, in input order, events whose end time falls inclusively between startDate and
     * endDate. For timed events the default zone's offset at that instant is added first, so an
     * end of 10:00 UTC under UTC+2 is compared as 12:00; all-day end times are compared unchanged.
     */
    private fun filterEventsInRange(
        events: List<CalendarEvent>,
        startDate: Date,
        endDate: Date
    ): List<CalendarEvent> {
        val filteredEvents = mutableListOf<CalendarEvent>()
        for (event in events) {

            // apply the default zone offset unless the event is all-day
            val endDateTimeMillis =
                if (event.isAllDay) event.endTime else event.endTime + TimeZone.getDefault()
                    .getOffset(event.endTime)

            val endDateTime = Date(endDateTimeMillis)

            if (endDateTime >= startDate && endDateTime <= endDate) {
                filteredEvents.add(event)
            }
        }

        return filteredEvents
    }

    /**
     * The key is the event's end time, the value paging passes back as params.key.
     */
    override fun getKey(item: CalendarEvent): Date {
        return Date(item.endTime)
    }

    /**
     * Fixes the zone to UTC so month and day arithmetic does not shift with the device zone.
     */
    private fun createUtcCalendar(date: Date): Calendar {
        return Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone("UTC")
            time = date
        }
    }

}
