/*
 * WorkManager job that uploads all contacts through ContactSyncer using its context. Completion
 * maps to success, and errors become a Result through WorkerResults.fromError instead of failing
 * the Single.
 */
package to.go.zentarel

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import unnamed.ContactSyncer
import unnamed.WorkerResults

class UploadContactWorker(private val contactsService: ContactSyncer, private val context: Context, workerParams: WorkerParameters) : RxWorker(context, workerParams) {
    override fun createWork(): Single<Result> =
        this.contactsService.uploadAllContacts(this.context)
            .map { Result.success() }
            .onErrorReturn(WorkerResults::fromError)

    companion object
}
