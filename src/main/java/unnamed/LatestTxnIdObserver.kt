package unnamed

class LatestTxnIdObserver(private val api: TxnApi) {
    fun observeLatestTxnId(): xs7<Long> {
        // Only the latestTxnId field of each response reaches subscribers.
        return api.getLatestTxn().m0 { it.latestTxnId }
    }
}
