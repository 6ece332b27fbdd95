/*
 * WorkManager job that fetches all tracking info for one message. buildInputData writes the input
 * keys that createWork reads back, so the key strings in both must match.
 */
package to.go.ixvatra

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import unnamed.WorkerResults

class SyncActivityReceiptWorker constructor(
        private val trackingInfoService: TrackingInfoService,
        appContext: Context,
        workerParams: WorkerParameters
) :
        RxWorker(appContext, workerParams) {

    companion object DataFactory {
        fun buildInputData(threadId: Long, messageHeaderIdPrefix: String, messageId: String): Data {
            return Data.Builder()
                    .putString("message_id", messageId)
                    .putString("message_header_id_prefix", messageHeaderIdPrefix)
                    .putLong("thread_id", threadId)
                    .build()
        }

    }

    override fun createWork(): Single<ListenableWorker.Result> {
        // A missing thread_id reads as -1. The two strings must be present, or the !! throws
        // before any request is made.
        val threadId = inputData.getLong("thread_id", -1)
        val messageHeaderIdPrefix = inputData.getString("message_header_id_prefix")!!
        val messageId = inputData.getString("message_id")!!
        // Completion of the Completable becomes Result.success. Any error is turned into a Result
        // by WorkerResults.fromError rather than failing the stream.
        return trackingInfoService.fetchAllTrackInfo(threadId, messageHeaderIdPrefix ,messageId).toSingleDefault(Unit).map { ListenableWorker.Result.success() }.onErrorReturn(WorkerResults::fromError)
    }
}
