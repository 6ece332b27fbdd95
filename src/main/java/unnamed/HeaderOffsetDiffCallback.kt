/*
 * Wraps a DiffUtil callback for a list shown with one header row at position 0. Every other
 * position is shifted down by one before the wrapped callback is asked.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class HeaderOffsetDiffCallback(
    private val callback: DiffUtil.Callback,
) : DiffUtil.Callback() {

    /**
     * The header matches only the header. For example, old 3 and new 5 compare wrapped items 2 and
     * 4.
     */
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        // position 0 is always header
        if (oldItemPosition == 0 || newItemPosition == 0) return oldItemPosition == newItemPosition

        return callback.areItemsTheSame(
            oldItemPosition - 1,
            newItemPosition - 1
        )
    }

    /**
     * Header contents are always treated as unchanged.
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        // position 0 is always header
        if (oldItemPosition == 0 || newItemPosition == 0) return true

        return callback.areContentsTheSame(
            oldItemPosition - 1,
            newItemPosition - 1
        )
    }

    override fun getOldListSize(): Int {
        // An empty list gets no header, so its size stays 0. Three wrapped items give 4.
        return if (callback.oldListSize == 0) 0 else callback.oldListSize + 1
    }

    override fun getNewListSize(): Int {
        return if (callback.newListSize == 0) 0 else callback.newListSize + 1
    }
}
