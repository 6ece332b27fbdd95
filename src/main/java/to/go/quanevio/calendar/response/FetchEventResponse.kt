/*
 * Pairs one decoded event with a nullable map of AttendeeDetail values keyed by string.
 */
package to.go.quanevio.calendar.response

import kotlinx.serialization.Serializable

@Serializable
data class FetchEventResponse(
    val event: CalendarEventResponse,
    val attendees: Map<String, AttendeeDetail>?
)
