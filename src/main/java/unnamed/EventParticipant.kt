/*
 * Pairs a participant name with an RsvpStatus. Gson maps the two fields to the JSON keys name and
 * status, and equality compares both fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class EventParticipant (@SerializedName("name") val name: String,
                       @SerializedName("status") val status: RsvpStatus) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventParticipant) return false
        if (name != other.name) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both field hashes, so participants that are equal by name and status hash
        // alike.
        return name.hashCode() * 31 + status.hashCode()
    }

    override fun toString(): String {
        return "Participant(name=$name, status=$status)"
    }

}
