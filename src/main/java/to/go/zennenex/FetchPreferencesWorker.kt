package to.go.zennenex

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import unnamed.toFailure

class FetchPreferencesWorker(
    private val accountPreferencesService: AccountPreferencesService,
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams) {
    companion object {

    }

    /**
     * A completed fetch maps to success. Any error is turned into a failure result by
     * toFailure.
     */
    override fun createWork(): Single<Result> {
        return accountPreferencesService.fetchPreferences()
            .toSingleDefault(Result.success())
            .onErrorReturn(Throwable::toFailure)
    }
}
