package to.go.quanevio.calendar.request

import kotlinx.serialization.Serializable

// Which occurrences of a recurring event an update applies to
@Serializable
enum class RecurUpdateType private constructor(val value: String) {
    /**
     * value is the string that RecurUpdate.type() is compared against.
     */
    ALL("all"),
    CURRENT("current"),
    FOLLOWING("following"),
}
