/*
 * Serializable set of reminder actions, each encoded as a lowercase JSON string.
 */
package to.go.quanevio.calendar.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReminderType {
    @SerialName("add")
    Add,

    @SerialName("update")
    Update;
}
