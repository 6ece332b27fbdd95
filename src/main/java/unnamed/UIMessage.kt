/*
 * Wraps a message with display state: expansion, an optional calendar event, a short-body flag and
 * progress flags.
 */
package unnamed

data class UIMessage(
    val message: Message,
    var shouldExpand: Boolean = false,
    val icsEvent: IcsEvent? = null,
    val isShortBody: Boolean = true,
    var shouldShowEditOptionProgressBar: Boolean = false,
    var shouldShowDeleteOptionProgressBar: Boolean = false,
)
