package unnamed

import java.util.ArrayList
import java.util.Date
import java.util.TimeZone
import org.dmfs.rfc5545.recur.RecurrenceRule
import org.dmfs.rfc5545.recurrenceset.RecurrenceList
import org.dmfs.rfc5545.recurrenceset.RecurrenceRuleAdapter
import org.dmfs.rfc5545.recurrenceset.RecurrenceSet
import org.dmfs.rfc5545.recurrenceset.RecurrenceSetIterator
import to.go.quanevio.calendar.entity.RecurrenceRules

/**
 * Utility to expand recurring calendar events into multiple concrete instances
 * within a specific time range.
 */
class RecurrenceEventExpander : EventWindowing {
    /**
     * Builds a RecurrenceSet from RRULE strings and EXDATE timestamps.
     */
    fun buildRecurrenceSet(recurrenceRules: RecurrenceRules): RecurrenceSet {
        val recurrenceSet = RecurrenceSet()

        // Add each RRULE
        recurrenceRules.rRules.forEach { rrule ->
            val recurrenceList = RecurrenceRule(rrule)
            recurrenceSet.addInstances(RecurrenceRuleAdapter(recurrenceList))
        }

        // Add EXDATEs
        val exDates = recurrenceRules.exDates
        // Null or empty EXDATE lists add no exceptions.
        if (!exDates.isNullOrEmpty()) {
            val exdateList = RecurrenceList(exDates.toLongArray())
            recurrenceSet.addExceptions(exdateList)
        }

        return recurrenceSet
    }

    /**
     * Expands a calendar event with recurrence rules into multiple concrete events
     * within the given time range.
     */
    fun expandInRange(
        calendarEvent: CalendarEvent,
        fromEpochMs: Long,
        toEpochMs: Long
    ): List<CalendarEvent> {
        // A non-recurring event comes back as-is, even when it lies outside [fromEpochMs,
        // toEpochMs].
        if (!calendarEvent.isRecurring) return listOf(calendarEvent)

        // isRecurring is taken to mean recurrenceRules is non-null; otherwise this throws.
        val recurrenceRules = calendarEvent.recurrenceRules!!
        val recurrenceSet = buildRecurrenceSet(recurrenceRules)
        val timeZone = TimeZone.getTimeZone(calendarEvent.timeZoneId)
        val epochStartTime = calendarEvent.startTime
        val epochEndTime = calendarEvent.untilTime()

        // The upper bound is the earlier of the series end and the window end, e.g. until 1000, to
        // 5000 gives 1000.
        return copyEventsAt(calendarEvent, collectDates(recurrenceSet, timeZone, epochStartTime, fromEpochMs, minOf(epochEndTime, toEpochMs)))
    }


    /**
     * Collect the first [maxCount] occurrence dates from [fromEpochMs] using [recurrenceSet].
     */
    fun collectDates(
        recurrenceSet: RecurrenceSet,
        timeZone: TimeZone,
        epochStartTime: Long,
        fromEpochMs: Long,
        toEpochMs: Long,
        maxCount: Int = Int.MAX_VALUE
    ): List<Date> {
        val recurrenceSequence: RecurrenceSetIterator =
            recurrenceSet.iterator(timeZone, epochStartTime, toEpochMs)
        // The sequence stays anchored at epochStartTime so the rule's phase is kept; fastForward
        // only skips occurrences before fromEpochMs.
        recurrenceSequence.fastForward(fromEpochMs)

        val iterator = RecurrenceSequenceIterator(recurrenceSequence)
        val toDate = TimeZoneDateMapper(timeZone)

        // take is lazy, so iteration stops after maxCount dates; the default keeps every date up
        // to toEpochMs.
        return iterator.asSequence().take(maxCount).map(toDate).toList()
    }

    /**
     * Create event copies at each expanded date, preserving the event's duration.
     */
    fun copyEventsAt(
        base: CalendarEvent,
        dates: List<Date>
    ): List<CalendarEvent> {
        // Every copy keeps the base length, e.g. 09:00–10:00 gives 3,600,000 ms added to each
        // start.
        val durationMs = base.endTime - base.startTime
        return dates.mapTo(ArrayList(dates.size)) { start ->
            val startMs = start.time
            val endMs = startMs + durationMs
            base.copy(startTime = startMs, endTime = endMs)
        }
    }

    /**
     * Rebases a recurring event to its first occurrence from [instanceStartTime].
     *
     * The event duration is preserved when rebasing.
     */
    override fun rebaseEvent(calendarEvent: CalendarEvent, instanceStartTime: Long): CalendarEvent {
        if (!calendarEvent.isRecurring) return calendarEvent

        val recurrenceRules = calendarEvent.recurrenceRules!!
        val recurrenceSet = buildRecurrenceSet(recurrenceRules)
        val timeZone = TimeZone.getTimeZone(calendarEvent.timeZoneId)
        val epochStartTime = calendarEvent.startTime
        val epochEndTime = calendarEvent.untilTime()

        // maxCount 1 yields only the first occurrence at or after instanceStartTime, bounded by
        // the series end rather than any window.
        val event = copyEventsAt(calendarEvent, collectDates(recurrenceSet, timeZone, epochStartTime, instanceStartTime, epochEndTime,  maxCount =  1))
            .firstOrNull()

        // With no occurrence left, the original event is returned unchanged.
        return event ?: calendarEvent
    }

    override fun filterEvents(
        calendarEvents: List<CalendarEvent>,
        fromEpochMs: Long,
        toEpochMs: Long
    ): List<CalendarEvent> = buildList {
        // Output keeps input order, each event's instances together in date order.
        calendarEvents.forEach { calendarEvent ->
            addAll(expandInRange(calendarEvent, fromEpochMs, toEpochMs))
        }
    }
}
