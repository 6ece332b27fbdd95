package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * The changes between two lists of the calendar drawer's own rows (the header text and the
 * calendars): a calendar stays the same row while its id does, and is redrawn when it changed.
 */
class CalendarDiffCallback(private val oldItems: List<Any>, private val newItems: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return if (old is CalendarItem && new is CalendarItem) old.calendar.id == new.calendar.id else old == new
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return if (old is CalendarItem && new is CalendarItem) {
            old.calendar == new.calendar && old.calendar.selected == new.calendar.selected
        } else {
            old == new
        }
    }
}
