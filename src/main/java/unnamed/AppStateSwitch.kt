/*
 * Picks a completable per app state: background completes at once, and foreground comes from the
 * supplier.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.CompletableSource

class AppStateSwitch(
  private val completable: () -> Completable
) : (BackgroundMonitor.AppState) -> CompletableSource {
  override fun invoke(appState: BackgroundMonitor.AppState): CompletableSource = when (appState) {
    BackgroundMonitor.AppState.BACKGROUND -> Completable.complete()
    // The supplier is called again on each foreground invocation.
    BackgroundMonitor.AppState.FOREGROUND -> completable()
  }
}
