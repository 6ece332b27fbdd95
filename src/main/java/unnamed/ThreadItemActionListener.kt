/*
 * Callbacks for changes, selection, long presses, moves and dismissal of thread list items. Most
 * carry the thread; onItemDismissed carries only a position.
 */
package unnamed

interface ThreadItemActionListener {
    fun onItemChanged(messageThread: MessageThread, position: Int)
    fun onItemRemoved(messageThread: MessageThread)
    fun onItemInserted(messageThread: MessageThread, position: Int)
    fun onItemUpdated(messageThread: MessageThread, position: Int)
    fun onItemSelected(messageThread: MessageThread)
    fun onItemLongPressed(messageThread: MessageThread)
    fun onItemMoved(messageThread: MessageThread, to: Int)
    fun onItemDismissed(position: Int)
}
