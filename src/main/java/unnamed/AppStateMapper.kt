/*
 * Wraps a lambda mapping an app state to an observable source, and each invocation simply
 * delegates to it.
 */
package unnamed

import io.reactivex.ObservableSource

class AppStateMapper(
  private val mapper: (BackgroundMonitor.AppState) -> ObservableSource<out BackgroundMonitor.AppState>
) : (BackgroundMonitor.AppState) -> ObservableSource<out BackgroundMonitor.AppState> {
  override fun invoke(state: BackgroundMonitor.AppState) = mapper(state)
}
