/*
 * Runs a WorkManager job that fetches partner info remotely, reports success once the fetch emits,
 * and turns any error into a result through WorkerResults.fromError.
 */
package to.go.galmevex

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import unnamed.PartnerInfoManager
import io.reactivex.Single
import unnamed.WorkerResults

class PartnerInfoWorker(
    val partnerInfoService: PartnerInfoManager,
    context: Context,
    workerParams: WorkerParameters,
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        return partnerInfoService.fetchRemote()
            .map { Result.success() }
            .onErrorReturn(WorkerResults::fromError)
    }

    companion object
}
