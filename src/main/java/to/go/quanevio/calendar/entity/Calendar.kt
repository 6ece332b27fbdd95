/*
 * Holds one calendar's settings as a kotlinx-serializable data class, mapping the JSON keys
 * calendarId and primary onto id and isPrimary; hidden defaults to false when absent.
 */
package to.go.quanevio.calendar.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Calendar(
    @SerialName("calendarId")
    val id: String,
    val name: String,
    val timeZone: String?,
    var bgColor: String,
    @SerialName("primary")
    val isPrimary: Boolean,
    val hidden: Boolean = false,
    val role: String,
    val creator: String,
    val description: String?,
    val isCreatorPrimary: Boolean,
    val isShared: Boolean,
    val properties: Properties?
) {
    // Taken from the properties unless sent separately; not part of equals/hashCode/toString.
    val reminders: List<Reminder>? = properties?.reminders

    /**
     * Mutable and declared outside the constructor, so data-class equality ignores it; every new
     * instance starts selected.
     */
    var selected: Boolean = true
}
