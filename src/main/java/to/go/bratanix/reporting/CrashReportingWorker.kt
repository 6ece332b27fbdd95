/*
 * Collects the names of the available log files and reports them to Crashlytics as one non-fatal
 * RuntimeException, as a WorkManager job written with RxJava.
 */
package to.go.bratanix.reporting

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import unnamed.FeedbackLogUploader
import unnamed.LoggerFactory
import io.reactivex.Single
import unnamed.WorkerResults

class CrashReportingWorker(private val bugReporter: FeedbackLogUploader, appContext: Context, workerParams: WorkerParameters) : RxWorker(appContext, workerParams) {
    companion object {

        private val logger = LoggerFactory.getLogger(CrashReportingWorker::class.java, "crash-reporting-worker")
    }

    override fun createWork(): Single<Result> {
        // If fetching the file list fails, the error becomes a worker Result through
        // WorkerResults.fromError, so the Single completes instead of failing.
        return bugReporter.fetchLogFiles()
            .doOnSuccess { logFileList ->
                // Report the collected log file names as a non-fatal exception
                val tag = logFileList.joinToString(prefix = "[", postfix = "]")
                // joinToString uses ", " between names, so files a and b give "[a, b]", and an
                // empty list still records "[]".
                logger.log("Logging exception with log files: $tag")
                FirebaseCrashlytics.getInstance().recordException(RuntimeException(tag))
            }.map { Result.success() }
            .onErrorReturn(WorkerResults::fromError)
    }

}
