/*
 * Holds one attendee's reply as decoded from a payload: the response comes from the responseStatus
 * key, and absent keys fall back to pending, no name and no attribute bits. toAttendee builds an
 * Attendee once the caller supplies the email, which this class does not store.
 */
package to.go.quanevio.calendar.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventResponse

@Serializable
class AttendeeDetail
/**
 * @param attrs bitwise representation for optional attendee attributes:
 * 0 - is required, 1 - is organizer
 */
    (
    @SerialName("responseStatus") var response: EventResponse = EventResponse.PENDING,
    val name: String? = null,
    var attrs: Long = 0
) {

    // Bit 0 set means required, so optional is its negation; for example attrs 3 gives optional
    // false and organizer true, while attrs 0 gives optional true and organizer false.
    fun toAttendee(email: String) = Attendee(
        name = name ?: "",
        email = email,
        userId = "",
        optional = attrs and 1L != 1L,
        organizer = attrs and 2L == 2L,
        response = response
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttendeeDetail) return false

        if (response != other.response) return false
        if (name != other.name) return false
        if (attrs != other.attrs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = response.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + attrs.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttendeeDetail(response=$response, name=$name, attrs=$attrs)"
    }

}
