/*
 * Serializable reminder mapped to wire keys "method" and "minsBefore", where method and minutes
 * are required but id and type default to null.
 */
package to.go.quanevio.calendar.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Reminder(
    val id: String? = null,
    @SerialName("method") val deliveryMethod: ReminderMethod,
    @SerialName("minsBefore") val minutesBefore: Int,
    val type: ReminderType? = null,
) {
    // Equality ignores the reminder type.
    override fun equals(other: Any?): Boolean {
        if (other !is Reminder) return false
        return id == other.id && minutesBefore == other.minutesBefore && deliveryMethod == other.deliveryMethod
    }

    /**
     * Hash combines id (0 when null), method and minutes, leaving out type so that reminders equal
     * under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + deliveryMethod.hashCode()
        result = 31 * result + minutesBefore
        return result
    }
}
