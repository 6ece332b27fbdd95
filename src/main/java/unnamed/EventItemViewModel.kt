/*
 * Turns a CalendarEvent into display values for one list row, mostly computed once at construction
 * from the event and the viewer's email. Kotlin runs initializers and the init block in
 * declaration order, so hasLocation is set before the later properties that read it. The viewer's
 * RSVP is found by matching email among the attendees and drives both responseColor and
 * getResponseColor, the latter also setting state when the viewer is not going. The row text comes
 * from formatTimeRange, buildLocationSuffix and buildTitle, which use span index and count to
 * label each day of a multi-day event.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import email.titan.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import to.go.quanevio.calendar.entity.EventResponse
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean

/**
 * View model for event items in the calendar list.
 */
class EventItemViewModel(
    private val context: Context,
    private val email: String,
    val event: CalendarEvent
) {
    val primaryAlpha = 255
    val secondaryAlpha = 127
    private val backgroundColor = ContextCompat.getColor(context, R.color.white)

    private val allDay: Boolean = event.isAllDay
    private val hasLocation: Boolean
    val indicatorVisible: Boolean

    init {
        val location = event.eventInfo.location
        // A location whose name is null or empty counts as no location.
        hasLocation = !location?.locationName.isNullOrEmpty()
        // Only an all-day event with no location hides the indicator.
        indicatorVisible = !allDay || hasLocation
    }

    var state = ObservableBoolean(false)
    /**
     * Events whose end time has already passed are drawn at alpha 127 instead of 255.
     */
    val pastAlpha = if (event.endTime < System.currentTimeMillis())
        secondaryAlpha else primaryAlpha

    /**
     * Null when the viewer is not among the attendees, which responseColor treats the same as
     * CONFIRMED.
     */
    private val response = event.attendees
        .firstOrNull { it.email == email }
        ?.response

    /**
     * Example: a timed event with spanIndex 0 from 9:00 to 10:00 at Room 4 gives "9:00 AM - 10:00
     * AM, Room 4" in an English locale, while an all-day event there gives just "Room 4".
     */
    val timeAndLocation: String = formatTimeRange() + buildLocationSuffix()
    val title: String = buildTitle()
    val eventColor: Int = parseEventColor()
    /**
     * Confirmed or missing responses take the event colour; the others the white background.
     */
    val responseColor: Int = if (response != null && response != EventResponse.CONFIRMED)
        backgroundColor
    else
        parseEventColor()

    /**
     * Color.parseColor throws IllegalArgumentException when event.color is not a colour string it
     * can parse.
     */
    private fun parseEventColor() = Color.parseColor(event.color)

    interface Factory {
        fun create(event: CalendarEvent): EventItemViewModel
    }

    private fun getDefaultBackgroundColor(viewContext: Context) =
        ContextCompat.getColor(viewContext, R.color.default_event_bg_color)

    /**
     * Unlike responseColor, this resolves colours from the given view context; a NOT_GOING
     * response also sets state to true, and nothing here sets it back to false.
     */
    fun getResponseColor(viewContext: Context) = when (response) {
        EventResponse.MAYBE -> getMaybeColor(viewContext)
        EventResponse.PENDING -> getDefaultBackgroundColor(viewContext)
        EventResponse.NOT_GOING -> {
            state.set(true)
            getDefaultBackgroundColor(viewContext)
        }
        else -> parseEventColor()
    }

    private fun getMaybeColor(viewContext: Context) =
        ContextCompat.getColor(viewContext, R.color.event_rsvp_maybe)

    private fun formatTimeRange(): String {
        val simpleDateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
        // All-day times are formatted in UTC so the shown time does not depend on the device time
        // zone.
        if (event.isAllDay) {
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        }

        val startFormatted: String = simpleDateFormat.format(Date(event.startTime))

        simpleDateFormat.applyPattern("h:mm a")
        if (event.isAllDay) {
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        }
        val endFormatted = simpleDateFormat.format(Date(event.endTime))

        // For a three-part event, part 1 uses event_starts_at with the start, part 3 uses
        // event_ends_at with the end, and part 2 shows the full range. Index 1 is checked first,
        // so a one-part event with index 1 gets the start form.
        return if (allDay) ""
        else if (event.spanIndex == 1)
            context.getString(R.string.event_starts_at, startFormatted)
        else if (event.spanIndex > 0 && event.spanIndex == event.spanCount)
            context.getString(R.string.event_ends_at, endFormatted)
        else "$startFormatted - $endFormatted"
    }

    private fun buildTitle(): String {
        // The !! throws NullPointerException when an event that is not FREEBUSY has a null title.
        val baseTitle = (if (event.visibility == EventVisibility.FREEBUSY)
            context.getString(R.string.busy)
        else event.eventInfo.title)!!

        // Example: part 2 of 3 formats multiday_event_title with the base title, 2 and 3.
        return if (event.spanCount > 0) {
            context.getString(
                R.string.multiday_event_title,
                baseTitle,
                event.spanIndex,
                event.spanCount
            )
        } else baseTitle
    }

    private fun buildLocationSuffix(): String =
        if (event.visibility == EventVisibility.FREEBUSY || !hasLocation) ""
        else {
            // hasLocation being true means location and its name are non-null here.
            var result = event.eventInfo.location!!.locationName!!
            if (!allDay) result = ", $result"
            result
        }
}
