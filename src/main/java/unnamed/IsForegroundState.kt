/*
 * Predicate that is true only when the app state is FOREGROUND.
 */
package unnamed

object IsForegroundState : (BackgroundMonitor.AppState) -> Boolean {
  override fun invoke(state: BackgroundMonitor.AppState): Boolean {
    return state == BackgroundMonitor.AppState.FOREGROUND
  }
}
