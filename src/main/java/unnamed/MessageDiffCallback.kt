package unnamed

/**
 * The messages of the open thread (ThreadMessageAdapter): a row stays the same message while its
 * id does, and is redrawn when anything it shows changed.
 */
class MessageDiffCallback(oldItems: List<UiMessage>, newItems: List<UiMessage>) :
    BaseDiffCallback<UiMessage>(oldItems, newItems) {
    override fun areItemsTheSame(oldItem: UiMessage, newItem: UiMessage): Boolean =
        oldItem.message.messageId == newItem.message.messageId

    override fun areContentsTheSame(oldItem: UiMessage, newItem: UiMessage): Boolean = oldItem == newItem
}
