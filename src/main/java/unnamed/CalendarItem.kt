package unnamed

import androidx.databinding.ObservableBoolean
import to.go.quanevio.calendar.entity.Calendar

/**
 * A calendar's row in the calendar tab's drawer (layout calendar_item): its name and colour, and a
 * check box that shows and changes whether its events are in the agenda.
 */
class CalendarItem(
    val calendar: Calendar,
    private val onSelected: (Calendar) -> Unit,
    private val onDeselected: (Calendar) -> Unit,
) {
    val name: String get() = calendar.name
    val color: String get() = calendar.bgColor
    val checked = ObservableBoolean(calendar.selected)

    fun onCheckedChanged(isChecked: Boolean) {
        if (checked.get() == isChecked) return
        checked.set(isChecked)
        if (isChecked) onSelected(calendar) else onDeselected(calendar)
    }
}
