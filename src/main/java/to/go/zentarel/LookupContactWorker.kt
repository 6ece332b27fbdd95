/*
 * WorkManager job that fetches contact scores through ContactSyncer. Any emitted value is reported
 * as success, and errors are turned into a Result by WorkerResults.fromError.
 */
package to.go.zentarel

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import unnamed.ContactSyncer
import unnamed.WorkerResults

class LookupContactWorker(private val contactsService: ContactSyncer, context: Context, workerParams: WorkerParameters) : RxWorker(context, workerParams) {
    /**
     * Errors become a Result through WorkerResults instead of failing the Single.
     */
    override fun createWork(): Single<Result> =
        this.contactsService.fetchContactScores()
            .map { Result.success() }
            .onErrorReturn(WorkerResults::fromError)

    companion object
}
