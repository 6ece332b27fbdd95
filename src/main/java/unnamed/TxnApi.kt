package unnamed

import io.reactivex.Observable
import retrofit2.http.GET

/** The mailbox's latest transaction id, where delta sync starts. */
interface TxnApi {
    @GET("txn/latest")
    fun getLatestTxn(): Observable<LatestTxnResponse>
}
