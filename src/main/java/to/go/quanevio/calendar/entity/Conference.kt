/*
 * Carries a meeting's optional link, meeting id and phone number for serialization.
 */
package to.go.quanevio.calendar.entity

import kotlinx.serialization.Serializable

@Serializable
data class Conference(
    val conferenceLink: String?,
    val meetingId: String?,
    val phoneNumber: String?
)
