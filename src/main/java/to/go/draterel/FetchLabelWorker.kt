/*
 * Runs the label API fetch as a WorkManager job, turning the suspending call into a Completable
 * that reports success once it completes.
 */
package to.go.draterel

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import unnamed.LabelService

class FetchLabelWorker(
    private val labelService: LabelService,
    private val context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        return rxCompletable {
            labelService.fetchLabelsFromApi()
        }
            .toSingleDefault(Result.success())
            .onErrorReturn {
                Result.failure()
            }
    }

    companion object
}
