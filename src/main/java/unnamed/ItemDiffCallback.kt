/*
 * Tells DiffUtil which list rows are the same item and whether their contents changed, matching
 * conversations, threads and headers by id.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

internal object ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Items of different kinds, or of other kinds, fall back to full equality, so they only
        // count as the same item when equal.
        return when {
            oldItem is ListItem.ConversationItem && newItem is ListItem.ConversationItem -> {
                oldItem.conversation.id == newItem.conversation.id
            }
            oldItem is ListItem.ThreadItem && newItem is ListItem.ThreadItem -> {
                oldItem.thread.id == newItem.thread.id
            }
            oldItem is ListItem.HeaderItem && newItem is ListItem.HeaderItem -> {
                oldItem.header.id == newItem.header.id
            }
            else -> oldItem == newItem
        }
    }

    /**
     * Any difference ListItem's equals detects makes DiffUtil treat the row as changed.
     */
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }
}
