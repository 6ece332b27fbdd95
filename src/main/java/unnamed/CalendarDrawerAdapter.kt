/*
 * Shows a header string and calendar rows ahead of every row of a wrapped DrawerAdapter in one
 * RecyclerView. Positions below items.size belong to the local list; the rest are shifted down by
 * items.size and handed to the drawer adapter for view type, holder creation and binding. Local
 * rows use their layout resource id as the view type, which is how onCreateViewHolder tells them
 * apart from drawer types. setCalendars rebuilds the local list and dispatches a DiffUtil result,
 * so the change notices cover only the leading local range.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil

/**
 * A RecyclerView adapter that combines a list of calendars with items from an existing DrawerAdapter.
 * Calendar items are displayed at the beginning of the list, followed by the original drawer items.
 */
class CalendarDrawerAdapter(
    private val context: Context,
    private val drawerAdapter: DrawerAdapter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BindingViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding: ViewDataBinding = viewDataBinding
    }

    interface Factory {
        fun create(drawerAdapter: DrawerAdapter): CalendarDrawerAdapter
    }

    /**
     * Holds the header String followed by CalendarItem objects; it stays empty until setCalendars
     * runs, and until then every position goes to the drawer adapter.
     */
    private val items: MutableList<Any> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Layout ids double as view types, so the drawer adapter must not return either of these
        // two ids, or its rows would get a binding holder.
        return if (viewType == R.layout.calendar_item || viewType == R.layout.nav_bar_header_item) {
            BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))
        } else {
            // Delegate to drawer adapter for its view types
            drawerAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    fun setCalendars(calendars: List<CalendarItem>) {
        val list = mutableListOf<Any>()
        context.getString(R.string.my_calendars).let { list.add(it) }
            .also { list.addAll(calendars) }
        // The diff is computed before items is cleared because this.items is passed to the
        // callback as the old list, and clearing it first would empty that list. Example: old
        // [header, A, B] and new [header, A] give one removal at position 2.
        val calendarDiffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(CalendarDiffCallback(this.items, list));
        this.items.clear()
        this.items.addAll(list)
        calendarDiffResult.dispatchUpdatesTo(this);
    }

    override fun getItemCount(): Int {
        return items.size + drawerAdapter.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 local items, position 5 maps to drawer position 2.
        return if (position in items.indices) {
            if (items[position] is CalendarItem) R.layout.calendar_item else R.layout.nav_bar_header_item
        } else {
            // Calculate the adjusted position for the drawer adapter
            drawerAdapter.getItemViewType(position - items.size)
        }
    }

    override fun onBindViewHolder(recyclerviewholder: RecyclerView.ViewHolder, position: Int) {
        if (recyclerviewholder is BindingViewHolder) {
            // Only local rows get a BindingViewHolder, so position always falls inside items here.
            when (val item = items[position]) {
                is CalendarItem -> recyclerviewholder.binding.setVariable(34, item)
                else -> {
                    // Every non-calendar entry in items is the header String, so this cast holds.
                    recyclerviewholder.binding.setVariable(16, item as String)
                    recyclerviewholder.binding.setVariable(30, false)
                }
            }
        } else {
            // Calculate the adjusted position for the drawer adapter
            drawerAdapter.onBindViewHolder(recyclerviewholder, position - items.size)
        }
    }
}
