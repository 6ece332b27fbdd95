package to.go.bratanix

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two FeedItem lists by position. Items of different kinds never match.
 */
class FeedDiffCallback(
    private val oldItems: List<FeedItem>,
    private val newItems: List<FeedItem>,
) : DiffUtil.Callback() {
    /**
     * Uses full data-class equality, so any field change counts as different.
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    /**
     * Users match by email, trackings by receipt, and any two dividers match.
     */
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        return when (val oldItem = oldItems[oldItemPosition]) {
            is FeedItem.User -> {
                val newItem = newItems[newItemPosition]
                if (newItem !is FeedItem.User) {
                    return false
                }
                oldItem.email == newItem.email
            }
            is FeedItem.Divider -> {
                newItems[newItemPosition] is FeedItem.Divider
            }
            is FeedItem.Tracking -> {
                val newItem = newItems[newItemPosition]
                if (newItem !is FeedItem.Tracking) {
                    return false
                }
                oldItem.activityReceipt == newItem.activityReceipt
            }
        }
    }

    override fun getNewListSize() = newItems.size

    override fun getOldListSize() = oldItems.size
}
