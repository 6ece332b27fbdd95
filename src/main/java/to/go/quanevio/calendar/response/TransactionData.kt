/*
 * Serializable wrapper holding a single mutable transaction id string.
 */
package to.go.quanevio.calendar.response

import kotlinx.serialization.Serializable

@Serializable
data class TransactionData(
    var transactionId: String
)
