// Stand-in for the calendar part of the app's backend (the /kairos/ endpoints of unnamed.CalendarApi):
// each account has one calendar; events live here once and show in the organizer's calendar and in
// the calendar of each attendee who has an account here. Each change leaves a transaction for every
// account it touches, which the delta endpoints hand out. Answers are in the JSON shapes of the app's
// own classes (to.go.quanevio.calendar.entity / request / response).
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTime
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID

class CalendarBackend(
    private val accounts: () -> Collection<Account>,
    private val clock: () -> Long,
    /** Sends the guests of a new event (FetchEventResponse) an invitation by mail. */
    private val invite: (organizer: Account, event: JsonObject) -> Unit = { _, _ -> },
) {
    private class Event(val id: String, var organizer: String, val body: JsonObject, var changed: Long) {
        var deleted = false
        /** Address to RSVP ("pending", "confirmed", ...), the organizer included. */
        val rsvps = linkedMapOf<String, String>()
        val names = mutableMapOf<String, String>()
        val optional = mutableSetOf<String>()
        val startTime: Long get() = body["startTime"].asLong
        val seriesEndTime: Long get() = body["seriesEndTime"].asLong
    }

    private class Txn(val id: Long, val email: String, val calendarId: String, val type: String, val startTime: Long?)

    private val events = linkedMapOf<String, Event>()
    private val txns = mutableListOf<Txn>()
    private var counter = 0L
    private var seeded = false

    /** The answer to one /kairos/ call; null is an empty answer. */
    @Synchronized
    fun route(account: Account, method: String, path: String, body: JsonObject, query: (String) -> String): JsonElement? {
        seed()
        return when (method to path) {
            "GET" to "user/calendarList" -> JsonArray().apply { add(calendarJson(account)) }
            "POST" to "events/v2/fetchAll" -> fetchAll(account, body)
            "POST" to "events/v2/fetch" -> eventJson(requireEvent(account, body.text("calID"), body.text("eventId")), body.text("calID")!!)
            "POST" to "events/v2/add" -> { add(account, body); null }
            "PUT" to "events/v2/update" -> { update(account, body); null }
            "POST" to "events/v2/delete" -> { delete(account, body); null }
            "POST" to "events/v2/rsvp" -> { rsvp(account, body); null }
            "GET" to "transactions/getLatest" -> JsonObject().apply {
                addProperty("transactionId", (txns.lastOrNull { it.email == account.email }?.id ?: 0L).toString())
            }
            "GET" to "transactions/getDelta" -> delta(account, query("transactionId").toLongOrNull() ?: 0L)
            else -> throw BackendError(404, null, "No endpoint $method kairos/$path")
        }
    }

    /**
     * Puts the seeded events (a day counted from today and a time of day, in local time as the app shows it, so that
     * none runs past midnight whatever the hour of the start; length, attendees) in their account's calendar.
     */
    @Synchronized
    fun seed() {
        if (seeded) return
        seeded = true
        val zone = ZoneId.systemDefault()
        val today = Instant.ofEpochMilli(clock()).atZone(zone).toLocalDate()
        accounts().forEach { account ->
            account.events.forEach { seed ->
                val begin = today.plusDays(seed["daysFromToday"]?.asLong ?: 0L).atTime(LocalTime.parse(seed["at"]?.asString ?: "09:00"))
                    .atZone(zone).toInstant().toEpochMilli()
                val body = JsonObject().apply {
                    addProperty("calID", calendarId(account))
                    addProperty("startTime", begin)
                    addProperty("endTime", begin + (seed["durationMinutes"]?.asLong ?: 60L) * BackendState.MINUTE)
                    add("eventInfo", JsonObject().apply {
                        addProperty("title", seed["title"]?.asString ?: "")
                        // a conference link, and the booking page's details of an event booked there
                        seed["conference"]?.let { add("conference", it) }
                        seed["booking"]?.let { add("props", it) }
                    })
                    add("attendees", JsonArray().apply {
                        seed.getAsJsonArray("attendees")?.forEach { add(JsonObject().apply { addProperty("email", it.asString) }) }
                    })
                }
                add(account, body)
                if (seed.has("booking")) events.values.last().body.addProperty("attrs", BOOKED)
            }
        }
    }

    private fun calendarId(account: Account) = "cal-${account.id}"

    private fun ownerOf(calendarId: String?): Account? = accounts().firstOrNull { calendarId(it) == calendarId }

    private fun calendarJson(account: Account) = JsonObject().apply {
        addProperty("calendarId", calendarId(account))
        addProperty("name", account.name)
        addProperty("timeZone", "UTC")
        addProperty("bgColor", "#1e88e5")
        addProperty("primary", true)
        addProperty("hidden", false)
        addProperty("role", "owner")
        addProperty("creator", account.email)
        add("description", null)
        addProperty("isCreatorPrimary", true)
        addProperty("isShared", false)
        add("properties", JsonObject().apply {
            add("reminders", JsonArray().apply {
                add(JsonObject().apply { addProperty("method", "push"); addProperty("minsBefore", 15) })
            })
        })
    }

    /** Whether [account] sees [event] in its calendar (or saw it, [orDeleted]): as organizer or as attendee. */
    private fun sees(account: Account, event: Event, orDeleted: Boolean = false) =
        (orDeleted || !event.deleted) && (event.organizer == account.email || event.rsvps.containsKey(account.email))

    private fun requireEvent(account: Account, calendarId: String?, eventId: String?): Event {
        val owner = ownerOf(calendarId) ?: throw BackendError(404, null, "No calendar $calendarId")
        if (owner.email != account.email) throw BackendError(403, null, "Not this session's calendar")
        return events[eventId]?.takeIf { sees(account, it) } ?: throw BackendError(404, null, "No event $eventId")
    }

    /**
     * A calendar's events in a time range, a page at a time: by range (all of them), by sync token
     * (those changed since the token, deleted ones marked so) or by page token (the rest of an earlier answer).
     */
    private fun fetchAll(account: Account, body: JsonObject): JsonObject {
        val calendarId = body.text("calID")
        if (ownerOf(calendarId)?.email != account.email) throw BackendError(403, null, "Not this session's calendar")
        val size = body["numRecords"]?.takeIf { !it.isJsonNull }?.asInt ?: 200
        // token parts: start, end, changed-after, [offset]
        val token = (body.text("pageToken") ?: body.text("syncToken"))?.split('.')?.map { it.toLong() }
        val start = token?.get(0) ?: body["startTime"].asLong
        val end = token?.get(1) ?: body["endTime"].asLong
        val since = token?.get(2) ?: 0L
        val offset = if (body.text("pageToken") != null) token!![3].toInt() else 0
        val matching = events.values.filter {
            sees(account, it, orDeleted = since > 0) && it.changed > since && it.startTime < end && it.seriesEndTime >= start
        }
        val page = matching.drop(offset).take(size)
        val more = offset + page.size < matching.size
        return JsonObject().apply {
            add("events", JsonArray().apply { page.forEach { add(eventJson(it, calendarId!!)) } })
            addProperty("syncToken", if (more) null else "$start.$end.$counter")
            addProperty("pageToken", if (more) "$start.$end.$since.${offset + page.size}" else null)
        }
    }

    /** FetchEventResponse: the event as it shows in [calendarId], with its attendees by address. */
    private fun eventJson(event: Event, calendarId: String) = JsonObject().apply {
        add("event", event.body.deepCopy().apply {
            addProperty("id", event.id)
            addProperty("calID", calendarId)
            listOf("recurrence", "seriesEventID", "recurId", "reminders").forEach { if (!has(it)) add(it, null) }
            if (event.deleted) addProperty("attrs", get("attrs").asLong or DELETED)
        })
        add("attendees", JsonObject().apply {
            event.rsvps.forEach { (email, rsvp) ->
                add(email, JsonObject().apply {
                    addProperty("responseStatus", rsvp)
                    addProperty("name", event.names[email] ?: email.substringBefore('@'))
                    val required = if (email in event.optional) 0L else 1L
                    addProperty("attrs", required or if (email == event.organizer) 2L else 0L)
                })
            }
        })
    }

    private fun add(account: Account, body: JsonObject) {
        if (ownerOf(body.text("calID"))?.email != account.email) throw BackendError(403, null, "Not this session's calendar")
        val event = Event(UUID.randomUUID().toString(), account.email, JsonObject(), ++counter)
        event.rsvps[account.email] = "confirmed"
        event.names[account.email] = account.name
        apply(event, body)
        events[event.id] = event
        record(event)
        if (event.rsvps.size > 1) invite(account, eventJson(event, calendarId(account)))
    }

    /** Copies the event fields the request carries (a null field is left as it was). */
    private fun apply(event: Event, body: JsonObject) {
        val target = event.body
        listOf("timeZone", "eventInfo", "recurrence", "reminders").forEach { key ->
            body[key]?.takeIf { !it.isJsonNull }?.let { target.add(key, it.deepCopy()) }
        }
        listOf("startTime", "endTime").forEach { key -> body[key]?.takeIf { !it.isJsonNull }?.let { target.add(key, it) } }
        if (!target.has("timeZone")) target.addProperty("timeZone", "UTC")
        body["allDay"]?.takeIf { !it.isJsonNull }?.let { allDay ->
            val attrs = target["attrs"]?.asLong ?: 0L
            target.addProperty("attrs", if (allDay.asBoolean) attrs or ALL_DAY else attrs and ALL_DAY.inv())
        }
        body["guestModify"]?.takeIf { !it.isJsonNull }?.let { guestModify ->
            val attrs = target["attrs"]?.asLong ?: 0L
            target.addProperty("attrs", if (guestModify.asBoolean) attrs or GUEST_MODIFY else attrs and GUEST_MODIFY.inv())
        }
        if (!target.has("attrs")) target.addProperty("attrs", 0L)
        val recurring = target["recurrence"]?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonArray("rrules")?.size() ?: 0
        if (!target.has("seriesEndTime") || body.has("endTime") || body.has("recurrence")) {
            target.addProperty("seriesEndTime", if (recurring > 0) Long.MAX_VALUE else target["endTime"].asLong)
        }
        body["attendees"]?.takeIf { it.isJsonArray }?.asJsonArray?.let { attendees ->
            val keep = event.rsvps.filterKeys { it == event.organizer }
            val previous = event.rsvps.toMap()
            event.rsvps.clear()
            event.rsvps.putAll(keep)
            event.optional.clear()
            attendees.forEach { element ->
                val attendee = element.asJsonObject
                val email = attendee.text("email")?.lowercase() ?: return@forEach
                event.rsvps[email] = previous[email] ?: "pending"
                attendee.text("name")?.takeIf { it.isNotBlank() }?.let { event.names[email] = it }
                if (attendee["optional"]?.takeIf { !it.isJsonNull }?.asBoolean == true) event.optional += email
            }
        }
    }

    private fun update(account: Account, body: JsonObject) {
        val event = events[body.text("eventId")]?.takeIf { sees(account, it) }
            ?: throw BackendError(404, null, "No event ${body.text("eventId")}")
        if (event.organizer != account.email && body.text("destCalID") == null) {
            // a guest may change an event only where the organizer allowed it
            if (event.body["guestModify"]?.asBoolean != true) throw BackendError(403, null, "Only the organizer changes this event")
        }
        val recurUpdate = body.objectOrNull("recurUpdate")
        when (recurUpdate?.text("type")) {
            "current" -> {
                // one changed occurrence: a new event of its own, marked as taking that occurrence's place
                val instance = recurUpdate["instanceMS"].asLong
                val copy = Event(UUID.randomUUID().toString(), event.organizer, event.body.deepCopy(), ++counter)
                copy.rsvps.putAll(event.rsvps)
                copy.names.putAll(event.names)
                copy.body.remove("recurrence")
                copy.body.addProperty("seriesEventID", event.id)
                copy.body.addProperty("recurId", instance)
                val length = event.body["endTime"].asLong - event.startTime
                copy.body.addProperty("startTime", instance)
                copy.body.addProperty("endTime", instance + length)
                copy.body.addProperty("seriesEndTime", instance + length)
                apply(copy, body)
                events[copy.id] = copy
                record(copy)
                return
            }
            "following" -> endSeriesBefore(event, recurUpdate["instanceMS"].asLong)
            else -> {}
        }
        if (recurUpdate?.text("type") != "following") apply(event, body)
        event.changed = ++counter
        record(event)
    }

    private fun endSeriesBefore(event: Event, instance: Long) {
        event.body.addProperty("seriesEndTime", instance - 1)
    }

    private fun delete(account: Account, body: JsonObject) {
        val event = requireEvent(account, body.text("calID"), body.text("eventId"))
        if (event.organizer != account.email) throw BackendError(403, null, "Only the organizer deletes this event")
        val recurUpdate = body.objectOrNull("recurUpdate")
        val instance = recurUpdate?.get("instanceMS")?.takeIf { !it.isJsonNull }?.asLong
        when (recurUpdate?.text("type")) {
            "current" -> {
                val recurrence = event.body.getAsJsonObject("recurrence")
                val exDates = recurrence.getAsJsonArray("exDates") ?: JsonArray().also { recurrence.add("exDates", it) }
                exDates.add(instance)
            }
            "following" -> endSeriesBefore(event, instance!!)
            else -> {
                event.deleted = true
                events.values.filter { it.body.text("seriesEventID") == event.id }.forEach { it.deleted = true; it.changed = ++counter }
            }
        }
        event.changed = ++counter
        record(event)
    }

    private fun rsvp(account: Account, body: JsonObject) {
        val event = requireEvent(account, body.text("calID"), body.text("eventId"))
        if (!event.rsvps.containsKey(account.email)) throw BackendError(403, null, "Not a guest of this event")
        event.rsvps[account.email] = body.text("status") ?: throw IllegalArgumentException("status is missing")
        event.changed = ++counter
        record(event)
    }

    /** A CAL_EVENT_SYNC transaction for each account that sees [event]. */
    private fun record(event: Event) {
        accounts().filter { event.rsvps.containsKey(it.email) || it.email == event.organizer }.forEach {
            txns += Txn(txns.size + 1L, it.email, calendarId(it), "CAL_EVENT_SYNC", event.startTime)
        }
    }

    /** The account's transactions after [after], and the id to ask from next time. */
    private fun delta(account: Account, after: Long) = JsonObject().apply {
        val mine = txns.filter { it.email == account.email && it.id > after }
        addProperty("transactionId", (mine.lastOrNull()?.id ?: after).toString())
        add("transactions", JsonArray().apply {
            mine.forEach { txn ->
                add(JsonObject().apply {
                    addProperty("userId", account.id.toString())
                    addProperty("id", txn.id.toString())
                    add("jsonPayload", JsonObject().apply {
                        addProperty("type", txn.type)
                        addProperty("calendarId", txn.calendarId)
                        addProperty("eventStartTime", txn.startTime?.let { TIMESTAMP.format(DateTime(it).utc) })
                    })
                })
            }
        })
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    /** The app's JSON writes an absent object as null (recurUpdate of a single event). */
    private fun JsonObject.objectOrNull(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject

    companion object {
        /** The attribute bits of an all-day event, a deleted one (unnamed.CalendarEvent) and one booked through a booking page. */
        internal const val ALL_DAY = 1L shl 17
        private const val DELETED = 1L shl 18
        private const val BOOKED = 1L shl 14
        private const val GUEST_MODIFY = 1L shl 16

        /** The time format of a transaction's eventStartTime (DeltaService parses it). */
        private val TIMESTAMP = DateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
    }
}
