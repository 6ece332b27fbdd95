/*
 * Supplies DiffUtil with both list sizes and two checks: areItemsTheSame decides whether two
 * positions hold the same entry, and areContentsTheSame, asked only for such pairs, decides
 * whether that entry must be redrawn.
 */
package to.go.bratanix

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two TrackingItem lists by position. Items of different kinds never match.
 */
class FeedDiffCallback(
    private val oldItems: List<TrackingItem>,
    private val newItems: List<TrackingItem>,
) : DiffUtil.Callback() {
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        // Uses full equality of the two entries, not only the key compared in areItemsTheSame.
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        return when (val oldItem = oldItems[oldItemPosition]) {
            is TrackingItem.User -> {
                val newItem = newItems[newItemPosition]
                if (newItem !is TrackingItem.User) {
                    return false
                }
                // Users match by email alone, and changes to their other fields are left to
                // areContentsTheSame.
                oldItem.email == newItem.email
            }
            is TrackingItem.Divider -> {
                // Any two dividers count as the same item.
                newItems[newItemPosition] is TrackingItem.Divider
            }
            is TrackingItem.Tracking -> {
                val newItem = newItems[newItemPosition]
                if (newItem !is TrackingItem.Tracking) {
                    return false
                }
                oldItem.activityReceipt == newItem.activityReceipt
            }
        }
    }

    override fun getNewListSize() = newItems.size

    override fun getOldListSize() = oldItems.size
}
