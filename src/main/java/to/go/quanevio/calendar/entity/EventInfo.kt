package to.go.quanevio.calendar.entity

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding accepts input missing any key; title becomes empty.
 */
@Serializable
data class EventInfo(
    val location: Location? = null,
    val conference: Conference? = null,
    val title: String = "",
    val description: String? = null,
    val props: EventProps? = null
) {
    // Only location and conference appear in the string form.
    override fun toString(): String {
        return "EventInfo(location=$location, conference=$conference)"
    }
}
