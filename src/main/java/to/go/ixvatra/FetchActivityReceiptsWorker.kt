/*
 * Runs the receipt fetch-and-insert as a WorkManager job and reports success once that Completable
 * finishes.
 */
package to.go.ixvatra

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single

class FetchActivityReceiptsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val trackingInfoService: TrackingInfoService
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        return trackingInfoService.fetchAndInsertReceipts()
            .toSingleDefault(Result.success())
            .onErrorReturn {
                Result.failure()
            }
    }

    companion object
}
