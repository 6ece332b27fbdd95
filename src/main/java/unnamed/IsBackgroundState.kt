/*
 * Predicate that is true only when the app state is BACKGROUND.
 */
package unnamed

object IsBackgroundState : (BackgroundMonitor.AppState) -> Boolean {
  override fun invoke(state: BackgroundMonitor.AppState): Boolean {
    return state == BackgroundMonitor.AppState.BACKGROUND
  }
}
