/*
 * Serializable set of reminder delivery methods, encoded as lowercase JSON strings.
 */
package to.go.quanevio.calendar.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReminderMethod {
    @SerialName("email")
    Email,

    @SerialName("push")
    Push;
}
