/*
 * Builds WorkManager workers by matching the requested class name against a map of injected
 * factory providers.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import javax.inject.Provider

public final class MultiWorkerFactory(
    private val factories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<TypedWorkerFactory<out ListenableWorker>>>,
) : androidx.work.WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        val workerFactoryProvider =
            factories.entries.find { it.key.name == workerClassName }?.value
        if (workerFactoryProvider == null) {
            LOG.debug("No factory provided for worker with name: $workerClassName")
            // Returning null lets WorkManager fall back to its default worker creation.
            return null
        }
        return workerFactoryProvider.get().createWorker(appContext, workerParameters)
    }

    public companion object {
        private val LOG: Logger = LoggerFactory.getLogger(MultiWorkerFactory::class.java, "worker-factory")
    }
}
