/*
 * Immutable record of a nullable cid, an id and a transaction id, compared by value.
 */
package unnamed

data class ThreadTransaction(
    val cid: Long?,
    val id: Long,
    val transactionId: Long
)
