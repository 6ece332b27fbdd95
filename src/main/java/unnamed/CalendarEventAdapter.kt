/*
 * Shows calendar events in a RecyclerView list with three row kinds: a placeholder for a month
 * with no events, an event row with a date header, and a plain event row. getItemViewType picks a
 * layout resource, onCreateViewHolder builds the matching holder from that id, and
 * onBindViewHolder binds by holder class. Event rows get view models from the injected factory,
 * and header rows also get a formatted month title. Diffing treats title plus start time as
 * identity and full equality as unchanged content.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal class CalendarEventAdapter(
    private val calendarEventViewModelFactory: EventItemViewModel.Factory,
    private val eventClickListener: View.OnClickListener
) : ListAdapter<CalendarEvent, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Layout resource ids double as view type ids, so onCreateViewHolder can switch on the same
     * values. The no-event check comes first, so a placeholder item never gets a header layout
     * even if showDayHeader is set.
     */
    override fun getItemViewType(position: Int): Int {
        val current = getItem(position)
        return when {
            current.eventKind() == EventKind.NO_EVENT_IN_MONTH -> R.layout.no_calendar_event
            current.showDayHeader -> R.layout.calendar_event_with_date
            else -> R.layout.calendar_event
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.calendar_event -> CalendarEventViewHolder.create(parent, eventClickListener)
            // The else branch takes calendar_event_with_date and any other view type.
            R.layout.no_calendar_event -> EventViewHolder.create(parent, eventClickListener)
            else -> CalendarEventWithDateViewHolder.create(parent, eventClickListener)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val current = getItem(position)

        when (viewHolder) {
            is CalendarEventViewHolder -> {
                viewHolder.bind(calendarEventViewModelFactory.create(current))
            }
            is CalendarEventWithDateViewHolder -> {
                // This is null unless showMonthHeader is set, so a day-header row may carry no
                // month title.
                val header = formatMonthHeader(current)
                viewHolder.bind(
                    CalendarEventWithDate(
                        calendarEventViewModelFactory.create(current),
                        header
                    )
                )
            }
            is EventViewHolder -> viewHolder.bind(current)
            else -> super.bindViewHolder(viewHolder, position)
        }
    }

    /**
     * Produces the full month name followed by the four-digit year, in the device locale, from
     * startTime.
     */
    private fun formatMonthHeader(calendarEvent: CalendarEvent): String? {
        return if (calendarEvent.showMonthHeader) {
            val outFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
            // All-day events are formatted in UTC rather than the default zone. A start time at
            // UTC midnight therefore shows the month it falls in under UTC.
            if (calendarEvent.isAllDay) {
                outFormat.timeZone = TimeZone.getTimeZone("UTC")
            }
            outFormat.format(calendarEvent.startTime)
        } else null
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CalendarEvent>() {
            // Depends on CalendarEvent equality, so any changed field rebinds the row.
            override fun areContentsTheSame(oldItem: CalendarEvent, newItem: CalendarEvent): Boolean {
                return oldItem == newItem
            }

            // Two events with the same title and start time count as the same item. Renaming an
            // event is treated as a removal plus an insertion.
            override fun areItemsTheSame(
                oldItem: CalendarEvent,
                newItem: CalendarEvent
            ): Boolean {
                return oldItem.eventInfo.title == newItem.eventInfo.title
                        && oldItem.startTime == newItem.startTime
            }
        }
    }
}
