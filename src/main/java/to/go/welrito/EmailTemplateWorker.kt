/*
 * Background job that runs EmailTemplateService.fetchAndCache and reports success whenever the
 * fetch completes, whatever the response holds; failures are turned into a work result by
 * WorkerResults.fromError.
 */
package to.go.welrito

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker
import unnamed.WorkerResults
import io.reactivex.Single

class EmailTemplateWorker(
    private val emailTemplateService: EmailTemplateService,
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<ListenableWorker.Result> {
        return emailTemplateService
            .fetchAndCache()
            .map {
                ListenableWorker.Result.success()
            }
            .onErrorReturn(WorkerResults::fromError)
    }
}
