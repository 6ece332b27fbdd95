package unnamed

/**
 * Forwards the app state, which must not be null, to the callback
 */
class NonNullAppStateCallback(
  private val callback: (BackgroundMonitor.AppState) -> Unit
) : (BackgroundMonitor.AppState?) -> Unit {
  override fun invoke(appState: BackgroundMonitor.AppState?) {
    // A null state throws NullPointerException here instead of reaching callback.
    callback(appState!!)
  }
}
