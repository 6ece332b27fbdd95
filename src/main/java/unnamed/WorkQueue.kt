package unnamed

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * The one way the app enqueues background work. Every request is tagged with the keys of the
 * [ResourceType] that owns it (so [AppWorkerFactory] can find the component that builds its worker
 * and [WorkCanceller] can cancel it with that component), and unique names are scoped by the
 * owner's key, so two accounts' works of the same name stay apart. Retries back off
 * exponentially from the given delay.
 */
class WorkQueue(
    private val context: Context,
    private val resourceType: ResourceType,
    private val workStore: WorkStore,
) {
    private val workManager: WorkManager
        get() = WorkManager.getInstance(context)

    /** One-time work with this input. */
    fun enqueue(data: Data, workerClass: KClass<out ListenableWorker>, backoffDelayDuration: Long, isExpedited: Boolean) {
        workManager.enqueue(oneTime(workerClass, NetworkType.NOT_REQUIRED, backoffDelayDuration, isExpedited, data))
    }

    /** One-time work under a name; it replaces pending work of that name. */
    fun enqueue(
        networkType: NetworkType,
        uniqueName: String,
        workerClass: KClass<out ListenableWorker>,
        backoffDelayDuration: Long,
        isExpedited: Boolean,
    ) {
        schedule(ExistingWorkPolicy.REPLACE, uniqueName, workerClass, backoffDelayDuration, isExpedited, networkType)
    }

    /** One-time work under a name; nothing is added while work of that name is pending. */
    fun enqueueUnique(
        networkType: NetworkType,
        uniqueName: String,
        workerClass: KClass<out ListenableWorker>,
        backoffDelayDuration: Long,
        isExpedited: Boolean,
    ) {
        schedule(ExistingWorkPolicy.KEEP, uniqueName, workerClass, backoffDelayDuration, isExpedited, networkType)
    }

    fun schedule(
        policy: ExistingWorkPolicy,
        uniqueName: String,
        workerClass: KClass<out ListenableWorker>,
        backoffDelayDuration: Long,
        expedited: Boolean,
        networkType: NetworkType = NetworkType.CONNECTED,
    ) {
        workManager.enqueueUniqueWork(
            scoped(uniqueName),
            policy,
            oneTime(workerClass, networkType, backoffDelayDuration, expedited, Data.EMPTY),
        )
    }

    /**
     * Named one-time work that starts after [delay]; it replaces pending work of that name.
     * WorkManager runs no delayed work expedited, so [isExpedited] is not used here.
     */
    fun enqueueWithDelay(
        networkType: NetworkType,
        workerClass: KClass<out ListenableWorker>,
        uniqueName: String,
        delay: Long,
        backoffDelayDuration: Long,
        isExpedited: Boolean,
    ) {
        val request = OneTimeWorkRequest.Builder(workerClass.java)
            .setConstraints(constraints(networkType))
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, backoffDelayDuration, TimeUnit.MILLISECONDS)
        tag(request)
        workManager.enqueueUniqueWork(scoped(uniqueName), ExistingWorkPolicy.REPLACE, request.build())
    }

    /**
     * Named work that runs every [interval] milliseconds. It is kept as it is while the interval
     * stays the one stored in [workStore], and replaced when the interval changes. Periodic work
     * is never expedited, so [isExpedited] is not used here.
     */
    fun enqueuePeriodic(
        networkType: NetworkType,
        workerClass: KClass<out ListenableWorker>,
        uniqueName: String,
        interval: Long,
        backoffDelayDuration: Long,
        isExpedited: Boolean,
    ) {
        val name = scoped(uniqueName)
        val policy = if (workStore.getFrequency(name) == interval) {
            ExistingPeriodicWorkPolicy.KEEP
        } else {
            ExistingPeriodicWorkPolicy.REPLACE
        }
        val request = PeriodicWorkRequest.Builder(workerClass.java, interval, TimeUnit.MILLISECONDS)
            .setConstraints(constraints(networkType))
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, backoffDelayDuration, TimeUnit.MILLISECONDS)
        tag(request)
        workManager.enqueueUniquePeriodicWork(name, policy, request.build())
        workStore.setFrequency(name, interval)
    }

    /** Cancels the work of exactly this name, as given (not scoped). */
    fun cancelUniqueWork(uniqueName: String) {
        workManager.cancelUniqueWork(uniqueName)
    }

    /** Cancels all the work of this queue's owner. */
    fun cancelAll() {
        workManager.cancelAllWorkByTag(resourceType.key)
    }

    private fun scoped(uniqueName: String) = "$uniqueName ${resourceType.key}"

    private fun constraints(networkType: NetworkType) =
        Constraints.Builder().setRequiredNetworkType(networkType).build()

    private fun tag(request: WorkRequest.Builder<*, *>) {
        resourceType.keys.forEach { request.addTag(it) }
    }

    private fun oneTime(
        workerClass: KClass<out ListenableWorker>,
        networkType: NetworkType,
        backoffDelayDuration: Long,
        isExpedited: Boolean,
        data: Data,
    ): OneTimeWorkRequest {
        val request = OneTimeWorkRequest.Builder(workerClass.java)
            .setInputData(data)
            .setConstraints(constraints(networkType))
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, backoffDelayDuration, TimeUnit.MILLISECONDS)
        if (isExpedited) {
            request.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        }
        tag(request)
        return request.build()
    }
}
