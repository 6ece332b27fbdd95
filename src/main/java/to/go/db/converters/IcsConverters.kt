/*
 * Stores an event's participant list as Gson JSON and its RSVP status as the key from
 * RsvpStatus.toKey, and reads each back the same way.
 */
package to.go.db.converters

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import unnamed.EventParticipant
import unnamed.RsvpStatus

object IcsConverters {
    private val gson: Gson = GsonBuilder().create()

    /**
     * Takes a non-null list, and an empty one is stored as an empty JSON array.
     */
    @JvmStatic
    fun participantsToString(participants: List<EventParticipant>): String =
        gson.toJson(participants)

    @JvmStatic
    fun rsvpStatusToString(rsvpStatus: RsvpStatus?): String? =
        rsvpStatus?.let { RsvpStatus.toKey(it) }

    /**
     * The anonymous TypeToken keeps List<EventParticipant> for Gson at runtime.
     */
    @JvmStatic
    fun stringToParticipants(participants: String): List<EventParticipant> =
        gson.fromJson(participants, object : TypeToken<List<EventParticipant>>() {}.type)

    @JvmStatic
    fun stringToRsvpStatus(rsvpStatus: String?): RsvpStatus? =
        rsvpStatus?.let { RsvpStatus.fromKey(it) }
}
