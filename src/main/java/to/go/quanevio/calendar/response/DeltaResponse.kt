/*
 * Holds a transaction id and a list of Transaction entries that may be null.
 */
package to.go.quanevio.calendar.response

import kotlinx.serialization.Serializable

@Serializable
data class DeltaResponse(
    val transactionId: String,
    val transactions: List<Transaction>?
)
