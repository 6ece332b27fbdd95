/*
 * Deletes downloaded message files older than a remotely configured number of days, then session
 * files older than two days, and reports success once both steps finish.
 */
package to.go.ixvatra

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import to.go.velrelia.RemoteConfigManager
import unnamed.MessageSyncService
import unnamed.SessionFileUtils
import unnamed.getFileCleanupDays

class LocalFileCleaner(
    private val messageService: MessageSyncService,
    private val sessionFileUtils: SessionFileUtils,
    private val remoteConfigManager: RemoteConfigManager,
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        val targetLocalDeletionTime =
            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(getFileCleanupDays(remoteConfigManager))
        // Both cutoffs come from the wall clock when the work starts; with two days, the session
        // cutoff is now minus 172,800,000 ms.
        val targetSessionFileCreatedTime =
            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(SUGGESTED_CLEAN_UP_DAYS)

        return messageService.deleteDownloadedFiles(targetLocalDeletionTime)
            .doOnComplete {
                sessionFileUtils.deleteOlderThan(targetSessionFileCreatedTime)
            }
            .toSingleDefault(Result.success())
    }

    companion object {
        private const val SUGGESTED_CLEAN_UP_DAYS = 2L
    }
}
