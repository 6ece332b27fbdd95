/*
 * Holds one agenda row of CalendarEventBinding: create inflates it unattached and puts the click
 * listener on its root, and bind hands it a row model.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An agenda row of an event on a day already shown above it (layout calendar_event).
 */
class CalendarEventViewHolder(val binding: CalendarEventBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: EventItemViewModel) {
        binding.setViewModel(viewModel)
        // Draws the model now rather than on the next frame, so a recycled row does not show its
        // previous event.
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup, eventClickListener: View.OnClickListener): CalendarEventViewHolder {
            val binding = CalendarEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.setOnClickListener(eventClickListener)
            return CalendarEventViewHolder(binding)
        }
    }
}
