/*
 * Maps each latest-transaction response from TxnApi to its latestTxnId alone.
 */
package unnamed

import io.reactivex.Observable

class LatestTxnIdObserver(private val api: TxnApi) {
    fun observeLatestTxnId(): Observable<Long> {
        return api.getLatestTxn().map { it.latestTxnId }
    }
}
