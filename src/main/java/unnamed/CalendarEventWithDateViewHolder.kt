/*
 * Holds the agenda row that opens a day: create inflates CalendarEventWithDateBinding unattached
 * with the click listener on its root, and bind draws a CalendarEventWithDate.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An agenda row of the first event of a day, under the day's date (layout calendar_event_with_date).
 */
class CalendarEventWithDateViewHolder(val binding: CalendarEventWithDateBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CalendarEventWithDate) {
        binding.setItem(item)
        // Runs the pending bindings at once, so the row's date and event are right before
        // RecyclerView lays it out.
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup, eventClickListener: View.OnClickListener): CalendarEventWithDateViewHolder {
            val binding = CalendarEventWithDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.setOnClickListener(eventClickListener)
            return CalendarEventWithDateViewHolder(binding)
        }
    }
}
