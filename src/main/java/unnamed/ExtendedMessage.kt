/*
 * Pairs a Message with a pinned flag that may be null.
 */
package unnamed

data class ExtendedMessage(
    val message: Message,
    val isPinned: Boolean?
)
