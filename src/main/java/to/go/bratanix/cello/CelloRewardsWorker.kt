/*
 * Turns a suspend-style rewards fetch into the single Result that WorkManager's RxWorker expects.
 * createWork returns a Single that launches the fetch on the injected session scope. Success,
 * cancellation and any other failure are each mapped to one Result. Each emission first checks the
 * emitter, so nothing is delivered once the Single is disposed.
 */
package to.go.bratanix.cello

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.CelloService
import io.reactivex.Single
import unnamed.WorkerResults

class CelloRewardsWorker(
    private val celloService: CelloService,
    private val sessionCoroutineScope: CoroutineScope,
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams) {
    override fun createWork(): Single<Result> {
        // The coroutine belongs to sessionCoroutineScope, and no cancel action is registered on
        // the emitter. Disposing the Single therefore leaves the fetch running, and only
        // cancellation of that scope reaches the catch.
        return Single.create { emitter ->
            sessionCoroutineScope.launch {
                try {
                    celloService.fetchCelloRewards()
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(Result.success())
                    }
                } catch (t: Throwable) {
                    // On cancellation, ask for a retry, then rethrow so the coroutine ends as
                    // cancelled.
                    if (t is CancellationException) {
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(Result.retry())
                        }
                        // Swallowing the exception here would let the launched coroutine complete
                        // normally instead of cancelled.
                        throw t
                    }
                    if (!emitter.isDisposed) {
                        // Every non-cancellation failure becomes whatever Result
                        // WorkerResults.fromError derives from the throwable.
                        emitter.onSuccess(WorkerResults.fromError(t))
                    }
                }


            }
        }
    }

    companion object
}
