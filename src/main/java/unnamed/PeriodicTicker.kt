package unnamed

import java.util.concurrent.TimeUnit

class PeriodicTicker(
    initialDelay: Long,
    period: Long,
    unit: TimeUnit,
    disposables: wr1,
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
            disposables: wr1,
            sendEvents: () -> Unit
        ): PeriodicTicker
    }

    init {
        // Ticks only while the app is in the foreground
        backgroundMonitor.observeState()
            .T0 {
                when (it) {
                    BackgroundMonitor.State.FOREGROUND -> xs7.j0(initialDelay, period, unit)
                    BackgroundMonitor.State.BACKGROUND -> xs7.P<Long>()
                }
            }
            .N0 { sendEvents() }
            .a(disposables)
    }
}
