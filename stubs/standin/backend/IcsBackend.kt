// Stand-in for the app's backend (which can't be had here): calendar invitations inside mail. A new
// event's guests get a message carrying its calendar file (METHOD:REQUEST); the app reads the file's
// UID and DTSTAMP, asks for the event (IcsApi's ics/v2) and answers it (ics/rsvp). Both calls go to
// the calendar's own state (CalendarBackend), so the answer shows in the organizer's event.
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

class IcsBackend(private val calendar: CalendarBackend, private val selfUrl: () -> String, private val clock: () -> Long) {
    /** An invitation message: its subject, text and calendar file. */
    class Invitation(val subject: String, val body: String, val fileName: String, val calendar: ByteArray)

    /** The stamp (DTSTAMP, epoch milliseconds) of the latest invitation to each event; an older one is out of date. */
    private val stamps = mutableMapOf<String, Long>()

    /** The invitation of [organizer]'s [event] (FetchEventResponse: {event, attendees}). */
    @Synchronized
    fun invitation(organizer: Account, event: JsonObject): Invitation {
        val details = event.getAsJsonObject("event")
        val uid = details["id"].asString
        val title = details.getAsJsonObject("eventInfo")?.get("title")?.asString.orEmpty()
        val stamp = clock() / 1000 * 1000
        stamps[uid] = stamp
        val lines = mutableListOf(
            "BEGIN:VCALENDAR", "PRODID:-//standin.backend//calendar//EN", "VERSION:2.0", "METHOD:REQUEST", "BEGIN:VEVENT",
            "UID:$uid", "DTSTAMP:${ICS_TIME.format(Instant.ofEpochMilli(stamp))}",
            "DTSTART:${ICS_TIME.format(Instant.ofEpochMilli(details["startTime"].asLong))}",
            "DTEND:${ICS_TIME.format(Instant.ofEpochMilli(details["endTime"].asLong))}",
            "SUMMARY:$title", "ORGANIZER;CN=${organizer.name}:mailto:${organizer.email}",
        )
        event.getAsJsonObject("attendees").entrySet().filter { it.key != organizer.email }.forEach { (email, attendee) ->
            lines += "ATTENDEE;CN=${attendee.asJsonObject["name"].asString};PARTSTAT=NEEDS-ACTION;RSVP=TRUE:mailto:$email"
        }
        lines += listOf("END:VEVENT", "END:VCALENDAR")
        val start = DateTimeFormatter.ofPattern("EEE d MMM yyyy, HH:mm 'UTC'", Locale.ENGLISH).withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(details["startTime"].asLong))
        return Invitation(
            "Invitation: $title", "${organizer.name} invites you to $title on $start.", "invite.ics",
            lines.joinToString("\r\n", postfix = "\r\n").toByteArray(),
        )
    }

    /**
     * ics/v2 (FetchIcsRequest {uid, dateTimestamp}): the event as the session's account sees it in its
     * calendar, in FetchIcsResponse's keys; an invitation older than the event's latest one is out of date.
     */
    fun fetch(account: Account, body: JsonObject): JsonObject {
        val uid = body.text("uid") ?: throw BackendError(400, null, "No uid")
        val found = calendar.route(account, "POST", "events/v2/fetch", request(account, uid), ::noQuery) as JsonObject
        val event = found.getAsJsonObject("event")
        val attendees = found.getAsJsonObject("attendees").entrySet()
        val info = event.getAsJsonObject("eventInfo") ?: JsonObject()
        val stamp = body.text("dateTimestamp")?.toLongOrNull() ?: 0L
        return JsonObject().apply {
            addProperty("title", info.text("title").orEmpty())
            addProperty("description", info.text("description"))
            addProperty("startTime", TIME.format(Instant.ofEpochMilli(event["startTime"].asLong)))
            addProperty("endTime", TIME.format(Instant.ofEpochMilli(event["endTime"].asLong)))
            addProperty("location", info.getAsJsonObject("location")?.text("locationName"))
            addProperty("organizer", attendees.firstOrNull { (it.value.asJsonObject["attrs"].asLong and ORGANIZER) != 0L }?.key)
            add("participants", JsonArray().apply {
                attendees.forEach { (email, attendee) ->
                    add(JsonObject().apply {
                        addProperty("email", email)
                        addProperty("response", attendee.asJsonObject["responseStatus"].asString)
                    })
                }
            })
            addProperty("status", "Confirmed")
            add("recurString", null)
            addProperty("outDated", stamp < synchronized(this@IcsBackend) { stamps[uid] ?: 0L })
            addProperty("isAllDay", (event["attrs"].asLong and CalendarBackend.ALL_DAY) != 0L)
            addProperty("rsvpStatus", attendees.firstOrNull { it.key == account.email }?.value?.asJsonObject?.get("responseStatus")?.asString)
            addProperty("eventUrl", "${selfUrl()}/calendar/event/$uid")
        }
    }

    /** ics/rsvp (UpdateIcsRsvpRequest {uid, status: YES, NO, MAYBE or PENDING}): the account's answer, in the calendar. */
    fun rsvp(account: Account, body: JsonObject) {
        val uid = body.text("uid") ?: throw BackendError(400, null, "No uid")
        val status = when (body.text("status")?.uppercase()) {
            "YES" -> "confirmed"
            "NO" -> "not_going"
            "MAYBE" -> "maybe"
            "PENDING" -> "pending"
            else -> throw BackendError(400, null, "Unknown answer ${body.text("status")}")
        }
        calendar.route(account, "POST", "events/v2/rsvp", request(account, uid).apply { addProperty("status", status) }, ::noQuery)
    }

    /** A calendar request for the event [uid] in [account]'s own calendar. */
    private fun request(account: Account, uid: String) = JsonObject().apply {
        val calendars = calendar.route(account, "GET", "user/calendarList", JsonObject(), ::noQuery) as JsonArray
        addProperty("calID", calendars[0].asJsonObject["calendarId"].asString)
        addProperty("eventId", uid)
    }

    private fun noQuery(name: String): String = throw IllegalArgumentException("Query parameter $name is missing")

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    companion object {
        /** The attribute bit of an attendee who organizes an event (CalendarBackend). */
        private const val ORGANIZER = 2L
        private val ICS_TIME = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC)
        private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)
    }
}
