/*
 * Serializable payload naming one event to fetch; calendarId is written under the key calID.
 */
package to.go.quanevio.calendar.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FetchEventRequest(
    @SerialName("calID") val calendarId: String,
    val eventId: String
)
