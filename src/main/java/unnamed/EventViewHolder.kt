/*
 * A RecyclerView holder that shows a calendar event by handing its start time, as a DateRange, to
 * a data-binding layout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.Date
import unnamed.NoCalendarEventBinding as ItemEventBinding

class EventViewHolder(val binding: ItemEventBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(event: CalendarEvent) {
        // Only startTime goes into the range and no other event field is bound.
        binding.setDateRange(DateRange(Date(event.startTime)))
        binding.executePendingBindings()
    }

    companion object {

        fun create(parent: ViewGroup, eventClickListener: View.OnClickListener): EventViewHolder {
            // Passes false for attachToParent because RecyclerView adds the item view itself.
            val binding = ItemEventBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
            // The listener is set once, when the holder is created, and it stays across every
            // later bind.
            binding.root.setOnClickListener(eventClickListener)
            return EventViewHolder(binding)
        }
    }

}
