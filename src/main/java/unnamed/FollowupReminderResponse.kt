/*
 * Carries a follow-up reminder time that Gson reads from "reminderTime" into a Long. The value
 * stays 0 when the key is absent, and equality and hashing depend on it alone.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class FollowupReminderResponse {
    @SerializedName("reminderTime")
    var reminderTimeInSeconds: Long = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowupReminderResponse) return false
        return reminderTimeInSeconds == other.reminderTimeInSeconds
    }

    override fun hashCode(): Int {
        return reminderTimeInSeconds.hashCode()
    }

    override fun toString(): String {
        return "FollowupReminderResponse(reminderTimeInSeconds=$reminderTimeInSeconds)"
    }
}
