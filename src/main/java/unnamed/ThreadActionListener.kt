package unnamed

/**
 * Adds dismissal and item-selection callbacks on top of ThreadListener.
 */
interface ThreadActionListener : ThreadListener {
    fun onDismissed()
    fun onItemSelected(item: ListItem)
}
