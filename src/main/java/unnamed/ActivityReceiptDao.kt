package unnamed

import io.reactivex.Observable

/**
 * Tracked messages and their recipients' activity (the ActivityReceipt table).
 */
abstract class ActivityReceiptDao {
    abstract suspend fun getByMessageId(messageId: String): List<ActivityReceipt>

    /** Every receipt, the latest activity first. */
    abstract suspend fun getAll(): List<ActivityReceipt>

    /** The subject of the receipt with the latest activity; empty when there is none. */
    abstract suspend fun getSubject(): String

    /** Emits, now and after each change, how many receipts had activity after [timestamp]. */
    abstract fun countViewed(timestamp: Long): Observable<Int>

    abstract suspend fun insertAll(receipts: List<ActivityReceipt>)

    abstract suspend fun insert(receipt: ActivityReceipt)

    /** Emits the number of receipts now and after each change. */
    abstract fun observeCount(): Observable<Int>

    abstract suspend fun setTrackingInfoSynced(trackId: String): Int

    abstract suspend fun trackIdExists(trackId: String): Boolean

    /** The receipt of [trackId]; EmptyResultSetException when there is none. */
    abstract suspend fun getByTrackId(trackId: String): ActivityReceipt

    /** Deletes every activity receipt; emits the number deleted. */
    abstract fun deleteAll(): Observable<Int>
}
