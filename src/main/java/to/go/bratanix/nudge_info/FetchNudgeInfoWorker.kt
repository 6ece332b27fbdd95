package to.go.bratanix.nudge_info

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import unnamed.NudgeInfoFetcher
import unnamed.WorkerResults

class FetchNudgeInfoWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val nudgeInfoService: NudgeInfoFetcher)
    : RxWorker(appContext, workerParams) {

    /**
     * A failed fetch is mapped to a worker result by WorkerResults.fromError instead of erroring the work.
     */
    override fun createWork() = nudgeInfoService.fetchNudgeInfo()
            .toSingleDefault(ListenableWorker.Result.success())
            .onErrorReturn(WorkerResults::fromError)!!

    companion object
}
