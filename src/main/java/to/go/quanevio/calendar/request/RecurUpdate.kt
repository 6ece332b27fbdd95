/*
 * Serializable recurrence scope whose private constructor means instances come only from create,
 * which stores the enum's value string as type.
 */
package to.go.quanevio.calendar.request

import kotlinx.serialization.Serializable

@Serializable
@ConsistentCopyVisibility
data class RecurUpdate private constructor(
    val type: String,
    val instanceMS: Long? = null
) {
    companion object {
        fun create(type: RecurUpdateType, time: Long?): RecurUpdate {
            // For ALL the passed time is dropped, so instanceMS stays null even when time is
            // non-null.
            return if (type == RecurUpdateType.ALL) {
                RecurUpdate(type = type.value)
            } else {
                RecurUpdate(type = type.value, instanceMS = time)
            }
        }
    }
}
