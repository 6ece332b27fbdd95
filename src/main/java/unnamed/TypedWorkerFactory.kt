package unnamed

import android.content.Context

import androidx.work.WorkerParameters

/**
 * Creates workers of type [T].
 */
fun interface TypedWorkerFactory<T : androidx.work.c> {

    /**
     * @param appContext The application [Context]
     * @param workerParameters Parameters to setup the internal state of this worker
     * @return An instance of [T]
     */
    fun createWorker(appContext: Context, workerParameters: WorkerParameters): T
}
