/*
 * Collects analytics events in a store and uploads them in batches. init hands sendEvents to a
 * periodic ticker with 5 and 60 second arguments. sendEvent passes a single event to the store on
 * the IO scheduler. sendEvents groups a snapshot of stored events by entity, uploads them in
 * chunks of at most 100, and removes each chunk from the store only after its upload completes.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import to.go.velrotia.MedusaStore
import java.util.concurrent.TimeUnit

class MedusaEventSender(
    private val api: MedusaApi,
    private val medusaStore: MedusaStore,
    periodicSenderFactory: PeriodicTicker.Factory,
    private val disposables: CompositeDisposable
) {

    init {
        periodicSenderFactory.create(5L, 60L, TimeUnit.SECONDS, disposables, ::sendEvents)
    }

    fun sendEvent(event: AnalyticsEvent) {
        disposables.addWhileRunning { ended ->
            Completable.fromAction { medusaStore.send(event) }.subscribeOn(Schedulers.io())
                .doFinally(ended).subscribe()
        }
    }

    private fun sendEvents() {

        // Events sharing an entityId and entityType are chunked together, so no request mixes
        // entities. Because removeEvents runs only after the API call completes, a failed chunk
        // stays stored, and the error ends the stream and is logged.
        disposables.addWhileRunning { ended -> Observable.fromIterable(medusaStore.snapshot().groupBy { Pair(it.entityId, it.entityType) }.values)
            .flatMapIterable { it.chunked(100) }
            .flatMapCompletable { chunk ->
                api.sendEvents(ThreadEntity.fromEvents(chunk)).andThen(
                    Completable.fromAction { medusaStore.removeEvents(chunk) }
                )
            }
            .doFinally(ended)
            .subscribe(
                { logger.info("Sent all medusa events") },
                { logger.error("Failed to send all medusa events", it) })
        }

    }

    companion object {
        /**
         * Shared by all instances under the "medusa" tag.
         */
        private val logger = LoggerFactory.getLogger(MedusaEventSender::class.java, "medusa")
    }

}
