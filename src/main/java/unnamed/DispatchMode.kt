/*
 * Two dispatch choices: SingleThread carrying a UiId, or Unspecified.
 */
package unnamed

sealed class DispatchMode {
    data class SingleThread(
        val uiId: UiId,
    ) : DispatchMode()

    object Unspecified : DispatchMode()
}
