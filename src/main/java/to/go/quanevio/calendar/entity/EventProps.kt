/*
 * Booking details as five strings, each defaulting to empty so kotlinx serialization accepts
 * absent keys.
 */
package to.go.quanevio.calendar.entity

import kotlinx.serialization.Serializable

@Serializable
data class EventProps(
    val ab_note: String = "",
    val ab_booker_tz: String = "",
    val ab_booking_id: String = "",
    val ab_booker_name: String = "",
    val ab_booker_email: String = ""
)
