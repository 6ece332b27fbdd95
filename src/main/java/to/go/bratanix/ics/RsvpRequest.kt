package to.go.bratanix.ics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer the user gives to a calendar invite in a message (the invite card's Yes / No / Maybe;
 * PENDING takes an answer back), as the ICS RSVP call sends it.
 */
@Serializable
enum class RsvpRequest {
    @SerialName("yes")
    YES,

    @SerialName("no")
    NO,

    @SerialName("maybe")
    MAYBE,

    @SerialName("pending")
    PENDING,
}
