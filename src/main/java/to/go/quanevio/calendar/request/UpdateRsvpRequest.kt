/*
 * Carries one RSVP change for an event in a calendar, plus an optional recurrence update, as a
 * serializable request. Equality, hashing and the string form are written out by hand over the
 * same four fields, so requests with equal fields behave as one key in sets and maps.
 */
package to.go.quanevio.calendar.request

import kotlinx.serialization.Serializable
import to.go.quanevio.calendar.entity.EventResponse

@Serializable
class UpdateRsvpRequest(
    val eventId: String,
    val calID: String,
    val status: EventResponse,
    val recurUpdate: RecurUpdate?
) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else {
            if (other !is UpdateRsvpRequest) false else {
                if (eventId != other.eventId) false else {
                    if (calID != other.calID) false else {
                        if (status != other.status) false else {
                            recurUpdate == other.recurUpdate
                        }
                    }
                }
            }
        }
    }

    /**
     * Folds the fields in the order equals compares them, using multiplier 31; a null recurUpdate
     * contributes 0, so equal requests always hash alike.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + calID.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (recurUpdate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdateRsvpRequest(eventId=$eventId, calID=$calID, status=$status, recurUpdate=$recurUpdate)"
    }
}
