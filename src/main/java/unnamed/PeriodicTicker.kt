/*
 * Calls sendEvents on a fixed interval only while the monitor reports FOREGROUND. The subscription
 * is added to the caller's CompositeDisposable, so disposing that stops all ticking.
 */
package unnamed

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class PeriodicTicker(
    initialDelay: Long,
    period: Long,
    unit: TimeUnit,
    disposables: CompositeDisposable,
    sendEvents: () -> Unit,
    backgroundMonitor: BackgroundMonitor
) {
    interface Factory {
        fun create(
            initialDelay: Long,
            period: Long,
            unit: TimeUnit,
            disposables: CompositeDisposable,
            sendEvents: () -> Unit
        ): PeriodicTicker
    }

    init {
        // Ticks only while the app is in the foreground
        backgroundMonitor.observeState()
            .switchMap {
                // switchMap drops the previous interval on every state change, so BACKGROUND stops
                // the ticks and a later FOREGROUND restarts them after initialDelay.
                when (it) {
                    BackgroundMonitor.AppState.FOREGROUND -> Observable.interval(initialDelay, period, unit)
                    BackgroundMonitor.AppState.BACKGROUND -> Observable.empty<Long>()
                }
            }
            .subscribe { sendEvents() }
            .addTo(disposables)
    }
}
