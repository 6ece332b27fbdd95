/*
 * Reply states for an event, each carrying an integer code; serialization writes the SerialName
 * string, not that code.
 */
package to.go.quanevio.calendar.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EventResponse(val value: Int) {
    @SerialName("pending")
    PENDING(4),

    @SerialName("maybe")
    MAYBE(3),

    @SerialName("confirmed")
    CONFIRMED(1),

    @SerialName("not_going")
    NOT_GOING(2)
}
