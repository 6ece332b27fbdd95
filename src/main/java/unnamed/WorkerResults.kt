package unnamed

import androidx.work.ListenableWorker
import java.io.IOException
import retrofit2.HttpException

/** How the app's workers turn a failed run into a WorkManager result. */
object WorkerResults {
    /**
     * A failure that may pass (no connection, a server error) retries later; any other failure
     * ends the work.
     */
    @JvmStatic
    fun fromError(error: Throwable): ListenableWorker.Result = when {
        error is IOException -> ListenableWorker.Result.retry()
        error is HttpException && error.code() >= 500 -> ListenableWorker.Result.retry()
        else -> ListenableWorker.Result.failure()
    }
}
