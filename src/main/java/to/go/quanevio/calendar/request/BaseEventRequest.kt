/*
 * Holds the event fields that request subclasses share and validate. Each field maps to a JSON key
 * through SerialName. Every field except visibility is nullable and defaults to null, so a missing
 * key stays null.
 */
package to.go.quanevio.calendar.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.RecurrenceRules
import to.go.quanevio.calendar.entity.Reminder

@Serializable
abstract class BaseEventRequest {
    /**
     * Its JSON key is calID, not calendarId.
     */
    @SerialName("calID")
    var calendarId: String? = null

    @SerialName("attendees")
    var attendees: List<Attendee>? = null

    @SerialName("reminders")
    var reminders: List<Reminder>? = null

    /**
     * These are epoch milliseconds, which AddEventRequest passes to EventDateTime.fromEpochMillis.
     */
    @SerialName("startTime")
    var startTime: Long? = null

    @SerialName("endTime")
    var endTime: Long? = null

    @SerialName("timeZone")
    var timeZone: String? = null

    @SerialName("eventInfo")
    var eventInfo: EventInfo? = null

    @SerialName("allDay")
    var allDay: Boolean? = null

    @SerialName("guestInvite")
    var guestInvite: Boolean? = null

    @SerialName("guestModify")
    var guestModify: Boolean? = null

    @SerialName("guestList")
    var guestList: Boolean? = null

    @SerialName("recurrence")
    var recurrence: RecurrenceRules? = null

    /**
     * A missing key leaves the default "public".
     */
    @SerialName("visibility")
    var visibility: String = "public"
}
