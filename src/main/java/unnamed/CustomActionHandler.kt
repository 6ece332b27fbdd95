/*
 * Handles custom-action sync deltas. The delta's JSON data is parsed into a CustomAction. Once the
 * Firebase installation id arrives, a fetchLogs action whose deviceId equals that id enqueues
 * PushLogWorker with the raw JSON as input. Each id lookup is held in disposables, and a failed
 * lookup is only logged.
 */
package unnamed

import androidx.work.WorkRequest
import to.go.dalvetec.service.workers.PushLogWorker
import io.reactivex.disposables.CompositeDisposable
import com.google.firebase.installations.FirebaseInstallations
import io.reactivex.rxkotlin.addTo

class CustomActionHandler(private val workQueue: WorkQueue, private val firebaseInstallations: FirebaseInstallations) {
    private val disposables = CompositeDisposable()

    companion object {
        private val logger = LoggerFactory.getLogger(
            CustomActionHandler::class.java,
            "custom-action-service")
    }

    fun onDelta(delta: SyncDelta) {
        // A delta without data is dropped with no effect.
        val data = delta.data ?: return
        // Parsing runs synchronously in onDelta, before the installation id is requested, so a
        // Gson parse error is thrown to the caller.
        val payload = GsonProvider.gson.fromJson(data, CustomAction::class.java)
        firebaseInstallations.getId().toSingle()
            .subscribe({
                if (!payload.action.isNullOrEmpty() && payload.action == "fetchLogs") {
                    //Check if logs are being pushed to the correct device
                    if (!payload.deviceId.isNullOrEmpty() && payload.deviceId == it) {
                        // The original JSON string is passed on, not the parsed payload, with
                        // WorkRequest.MIN_BACKOFF_MILLIS as the backoff.
                        workQueue.enqueue(
                            PushLogWorker.createInputData(data),
                            PushLogWorker::class,
                            WorkRequest.MIN_BACKOFF_MILLIS,
                            true
                        )
                    }
                }
            }, { logger.error("Failed to get firebase installation id", it) })
            .addTo(disposables)
    }
}
