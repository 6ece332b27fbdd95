/*
 * Wraps a DiffUtil.Callback for a list shown with a header row at position 0 and a footer row
 * after the last item. Positions 1 to size are shifted down by one and passed to the wrapped
 * callback, which also supplies both list sizes. Header and footer rows are compared through
 * oldList and newList, and any pairing of a header or footer with another row counts as different.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class HeaderAwareDiffCallback(
    private val oldList: List<UiMessage>,
    private val newList: List<UiMessage>,
    private val callback: DiffUtil.Callback,
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Header rows are the same when the first entries of both lists hold equal messages.
        return if (oldItemPosition == 0 && newItemPosition == 0) { // header
            oldList[oldItemPosition].message == newList[newItemPosition].message
        } else if (oldItemPosition != 0 &&
            newItemPosition != 0 &&
            oldItemPosition == callback.oldListSize + 1 &&
            newItemPosition == callback.newListSize + 1
        ) { // footer
            // With 3 items the footer sits at position 4 and reads index 2, the last entry,
            // assuming the list holds callback.oldListSize entries.
            oldList[oldItemPosition - 2].message == newList[newItemPosition - 2].message
        } else if (oldItemPosition == 0 ||
            newItemPosition == 0 ||
            oldItemPosition == callback.oldListSize + 1 ||
            newItemPosition == callback.newListSize + 1
        ) { // mismatch header footer
            // A header or footer paired with any other row, header against footer included, is
            // never the same item, so DiffUtil treats it as removed and inserted.
            false
        } else {
            callback.areItemsTheSame(oldItemPosition - 1, newItemPosition - 1)
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldItemPosition == 0 && newItemPosition == 0) { // header
            // Header contents compare only message ids, not whole messages.
            oldList[oldItemPosition].message.messageId == newList[newItemPosition].message.messageId
        } else if (oldItemPosition != 0 &&
            newItemPosition != 0 &&
            oldItemPosition == callback.oldListSize + 1 &&
            newItemPosition == callback.newListSize + 1
        ) { // footer
            oldList[oldItemPosition - 2].message.messageId ==
                newList[newItemPosition - 2].message.messageId
        } else if (oldItemPosition == 0 ||
            newItemPosition == 0 ||
            oldItemPosition == callback.oldListSize + 1 ||
            newItemPosition == callback.newListSize + 1
        ) { // mismatch header footer
            false
        } else {
            callback.areContentsTheSame(oldItemPosition - 1, newItemPosition - 1)
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return if (oldItemPosition == 0 ||
            newItemPosition == 0 ||
            oldItemPosition == callback.oldListSize + 1 ||
            newItemPosition == callback.newListSize + 1
        ) { // header footer
            // Header and footer rows use DiffUtil's default payload.
            super.getChangePayload(oldItemPosition, newItemPosition)
        } else {
            callback.getChangePayload(oldItemPosition - 1, newItemPosition - 1)
        }
    }

    override fun getNewListSize(): Int {
        return paddedCount(callback.newListSize)
    }

    override fun getOldListSize(): Int {
        return paddedCount(callback.oldListSize)
    }

    // A non-empty list gets one header and one footer row.
    fun paddedCount(size: Int): Int {
        return when (size) {
            // An empty list shows no header or footer; 3 items become 5 rows.
            0 -> 0
            else -> size + 2
        }
    }
}
