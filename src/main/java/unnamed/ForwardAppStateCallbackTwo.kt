/*
 * Forwards every app state event to the parameterless callback, dropping the state.
 */
package unnamed

class ForwardAppStateCallbackTwo(private val callback: () -> Unit) :
  (BackgroundMonitor.AppState) -> Unit {
  override fun invoke(appState: BackgroundMonitor.AppState) {
    callback()
  }
}
