/*
 * Serializable user transaction whose Payload is read from the JSON key "jsonPayload".
 */
package to.go.quanevio.calendar.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Transaction(
    val userId: String,
    val id: String,
    @SerialName("jsonPayload")
    val payload: Payload
)
