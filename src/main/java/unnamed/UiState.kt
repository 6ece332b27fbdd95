/*
 * Closed set of UI states made of six singleton objects and Failed, which carries a Throwable.
 */
package unnamed

sealed class UiState {
    object Loading : UiState()
    object Idle : UiState()
    /**
     * With the default, each Failed gets its own new Exception, so two default Failed values are
     * not equal.
     */
    data class Failed(val error: Throwable = Exception()) : UiState()
    object Done : UiState()
    object Cancelled : UiState()
    object Ready : UiState()
    object Empty : UiState()
}
