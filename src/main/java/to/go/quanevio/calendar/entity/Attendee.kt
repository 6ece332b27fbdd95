/*
 * Serializable calendar attendee whose missing fields fall back to defaults. Its response is read
 * from and written under the "rsvp" key.
 */
package to.go.quanevio.calendar.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Attendee(
    val name: String = "",
    val email: String = "",
    val userId: String = "",
    val optional: Boolean = false,
    val organizer: Boolean = false,
    @SerialName("rsvp") val response: EventResponse = EventResponse.PENDING,
    val type: String? = null
)
