/*
 * Serializable delete payload for one event; calendarId is written under the JSON key calID.
 */
package to.go.quanevio.calendar.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeleteEventRequest(
    @SerialName("calID") var calendarId: String,
    var eventId: String,
    var recurUpdate: RecurUpdate? = null
)
