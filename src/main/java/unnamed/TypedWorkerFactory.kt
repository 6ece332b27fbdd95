package unnamed

import android.content.Context

import androidx.work.WorkerParameters
import androidx.work.ListenableWorker

/**
 * Creates workers of type [T].
 */
fun interface TypedWorkerFactory<T : ListenableWorker> {

    /**
     * @param appContext The application [Context]
     * @param workerParameters Parameters to setup the internal state of this worker
     * @return An instance of [T]
     */
    fun createWorker(appContext: Context, workerParameters: WorkerParameters): T
}
