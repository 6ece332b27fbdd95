package unnamed

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class PeriodicTicker(
    initialDelay: Long,
    period: Long,
    unit: TimeUnit,
    disposables: CompositeDisposable,
    sendEvents: () -> Unit,
    backgroundMonitor: BackgroundMonitor
) {
    /**
     * Callers give everything except backgroundMonitor.
     */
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
            .T0 {
                when (it) {
                    BackgroundMonitor.AppState.FOREGROUND -> Observable.interval(initialDelay, period, unit)
                    BackgroundMonitor.AppState.BACKGROUND -> Observable.empty<Long>()
                }
            }
            .N0 { sendEvents() }
            .a(disposables)
    }
}
