/*
 * Stores analytics events in a local store and uploads them on a schedule. recordEvent saves each
 * event on the io scheduler. The ticker created in init calls sendEvents, which sends every event
 * in a snapshot of the store. An event is removed from the store only after its send succeeds.
 */
package unnamed

import java.util.concurrent.TimeUnit
import to.go.velrotia.MedusaPreAuthStore
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PreAuthEventSender(private val api: EventApiWrapper, private val medusaStore: MedusaPreAuthStore, periodicSenderFactory: PeriodicTicker.Factory) {

    private val disposables = CompositeDisposable()

    init {
        // Periodically sends the stored pre-auth events
        periodicSenderFactory.create(5, 60, TimeUnit.SECONDS, disposables, ::sendEvents)
    }

    fun recordEvent(event: AnalyticsEvent) {
        Completable.fromAction { saveEvent(event) }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    private fun saveEvent(event: AnalyticsEvent) {
        medusaStore.send(event)
    }

    fun sendEvents() {
        // Each event is sent in its own subscription, so one failed send does not stop the others.
        medusaStore.snapshot()
                .forEach { event ->
                    disposables.addWhileRunning { ended ->
                        api.sendEvent(event)
                            .subscribeOn(Schedulers.io())
                            .doFinally(ended)
                            .subscribe({ removeEvent(event) },
                                { t -> logger.debug("Failed to send preauth medusa event $event", t) })
                    }
                }
    }

    private fun removeEvent(event: AnalyticsEvent) {
        medusaStore.removeEvents(listOf(event))
    }

    companion object {
        private val logger = LoggerFactory.getLogger(PreAuthEventSender::class.java, "medusa-pre-auth-service")
    }
}
