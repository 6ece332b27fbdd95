/*
 * Serializable sync payload with its kind, calendar id and optional event start time.
 */
package to.go.quanevio.calendar.response

import kotlinx.serialization.Serializable

@Serializable
data class Payload(
    val type: PayloadType,
    val calendarId: String,
    val eventStartTime: String?
)
