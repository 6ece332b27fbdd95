/*
 * Adapts two fixed lists to DiffUtil.Callback: DiffUtil asks about items by position, and each
 * position is looked up in its own list and handed to the subclass's item-level comparisons.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

/** A DiffUtil callback over two lists, compared item by item as the subclass says. */
abstract class BaseDiffCallback<T>(
    private val oldItems: List<T>,
    private val newItems: List<T>,
) : DiffUtil.Callback() {
    abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * DiffUtil asks only for positions within the sizes reported above, so each index here falls
     * inside its list.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
}
