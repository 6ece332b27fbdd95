package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import to.go.velrotia.MedusaStore
import java.util.concurrent.TimeUnit
import io.reactivex.rxkotlin.addTo

class MedusaEventSender(
    private val api: MedusaApi,
    private val medusaStore: MedusaStore,
    periodicSenderFactory: PeriodicTicker.Factory,
    private val disposables: CompositeDisposable
) {

    init {
        periodicSenderFactory.create(5L, 60L, TimeUnit.SECONDS, disposables, ::sendEvents)
    }

    fun sendEvent(event: EventResponse2) {
        // Writes to the store run on the io scheduler, off the caller's thread.
        val observer = object : DisposableCompletableObserver() {
            override fun onComplete() {
                disposables.delete(this)
            }

            override fun onError(e: Throwable) {
                disposables.delete(this)
                RxJavaPlugins.onError(OnErrorNotImplementedException(e))
            }
        }
        disposables.add(observer)
        Completable.fromAction { medusaStore.send(event) }.subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    private fun sendEvents() {

        // Groups events by account and type, then sends at most 100 per request. For example, 250
        // events for one pair go as 100, 100 and 50.
        val holder = SerialDisposable().also { disposables.add(it) }
        holder.set(Observable.fromIterable(medusaStore.snapshot().groupBy { Pair(it.entityId, it.entityType) }.values)
            .flatMapIterable { it.chunked(100) }
            .flatMapCompletable { chunk ->
                api.sendEvents(ThreadEntity.fromEvents(chunk)).andThen(
                    Completable.fromAction { medusaStore.removeEvents(chunk) }
                )
            }
            .doFinally { disposables.delete(holder) }
            .subscribe(
                { logger.info("Sent all medusa events") },
                { logger.error("Failed to send all medusa events", it) }))

    }

    companion object {
        private val logger = LoggerFactory.getLogger(MedusaEventSender::class.java, "medusa")
    }

}
