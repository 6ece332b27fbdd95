package to.go.bratanix.nudge_info

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import unnamed.NudgeInfoFetcher
import unnamed.toResult

class FetchNudgeInfoWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val nudgeInfoService: NudgeInfoFetcher)
    : RxWorker(appContext, workerParams) {

    /**
     * A failed fetch is mapped to a worker result by toResult instead of erroring the work.
     */
    override fun createWork() = nudgeInfoService.fetchNudgeInfo()
            .toSingleDefault(ListenableWorker.Result.success())
            .onErrorReturn(::toResult)!!

    companion object
}
