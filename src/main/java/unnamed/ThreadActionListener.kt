package unnamed

/**
 * Adds dismissal and item-selection callbacks on top of the thread list's click callbacks.
 */
interface ThreadActionListener : ThreadListAdapter.ThreadClickListener {
    fun onDismissed()
    fun onItemSelected(item: ListItem)
}
