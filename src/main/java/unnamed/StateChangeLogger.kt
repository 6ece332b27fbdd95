/*
 * Compares two app states, logs a message when they differ, and returns true when they are equal.
 */
package unnamed

object StateChangeLogger : (BackgroundMonitor.AppState, BackgroundMonitor.AppState) -> Boolean {
  override fun invoke(prevState: BackgroundMonitor.AppState, newState: BackgroundMonitor.AppState): Boolean {
    if (prevState != newState) {
      BackgroundMonitor.logger.log("App state changed from $prevState to $newState")
    }
    return prevState == newState
  }
}
