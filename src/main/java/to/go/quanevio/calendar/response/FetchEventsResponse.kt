/*
 * Serializable page of calendar events: the JSON key "events" fills calendarEventsResponse, and a
 * missing pageToken becomes null.
 */
package to.go.quanevio.calendar.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FetchEventsResponse(
    @SerialName("events")
    var calendarEventsResponse: List<FetchEventResponse>,
    var syncToken: String?,
    var pageToken: String? = null
)
