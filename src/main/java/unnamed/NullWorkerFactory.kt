/*
 * Worker factory that returns null for every requested worker class name.
 */
package unnamed

import android.content.Context
import androidx.work.WorkerParameters

object NullWorkerFactory : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
}
