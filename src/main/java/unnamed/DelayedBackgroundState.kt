/*
 * Delays background states by delaySeconds and emits foreground states at once, each as a
 * single-item observable.
 */
package unnamed

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableSource

class DelayedBackgroundState(
  private val delaySeconds: Long
) : (BackgroundMonitor.AppState) -> ObservableSource<out BackgroundMonitor.AppState> {
  override fun invoke(appState: BackgroundMonitor.AppState): ObservableSource<out BackgroundMonitor.AppState> {
    return when (appState) {
      // The timer fires once after delaySeconds, for example 5 seconds, and map swaps the tick for
      // BACKGROUND.
      BackgroundMonitor.AppState.BACKGROUND -> Observable.timer(delaySeconds, TimeUnit.SECONDS).map {
        appState
      }
      BackgroundMonitor.AppState.FOREGROUND -> Observable.just(appState)
    }
  }
}
