/*
 * Serializable optional place: coordinates as strings and a name, all nullable.
 */
package to.go.quanevio.calendar.entity

import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val latitude: String? = null,
    val longitude: String? = null,
    val locationName: String? = null
)
