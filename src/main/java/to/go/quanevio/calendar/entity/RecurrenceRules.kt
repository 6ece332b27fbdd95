/*
 * Serializable recurrence rules plus optional excluded dates stored as Longs.
 */
package to.go.quanevio.calendar.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecurrenceRules(
    @SerialName("rrules") val rRules: List<String> = emptyList(),
    val exDates: List<Long>? = null,
) {
    /**
     * Only the last rule is checked for blankness; earlier ones may be blank.
     */
    val isValid get() = rRules.isNotEmpty() && rRules.last().isNotBlank()
}
