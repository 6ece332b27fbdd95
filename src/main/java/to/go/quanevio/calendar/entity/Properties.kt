/*
 * Serializable container for an optional list of reminders, null when absent.
 */
package to.go.quanevio.calendar.entity

import kotlinx.serialization.Serializable

@Serializable
data class Properties(
    val reminders: List<Reminder>? = null
)
