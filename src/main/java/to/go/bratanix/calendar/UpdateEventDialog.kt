/*
 * Asks the user which occurrences of an event an edit should apply to and passes the chosen
 * RecurUpdateType to the host that onAttach casts to UpdateEventListener. newInstance turns the
 * event's state into per-option enable flags. getUpdateOptions turns those flags into an ordered
 * list of type and label pairs. onCreateDialog shows that list for a recurring event, or a single
 * Modify confirmation otherwise.
 */
package to.go.bratanix.calendar

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import email.titan.app.R
import to.go.bratanix.BaseDialogFragment
import to.go.quanevio.calendar.request.RecurUpdateType

class UpdateEventDialog : BaseDialogFragment() {

    companion object {

        fun newInstance(isEventRecurring: Boolean,
            isEventExternal: Boolean,
            recurrenceModified: Boolean,
            recurrenceRemoved: Boolean,
            calendarIdChanged: Boolean
        ): UpdateEventDialog {

            val updateEventDialog = UpdateEventDialog()
            val arguments = Bundle()
            arguments.putBoolean("isRecurring", isEventRecurring)
            // "All Events" will always be enabled
            if (isEventRecurring) {
                arguments.putBoolean("allowModificationAllEvents", true)
                // "This and Following Events" and "Only this Event" will be enabled only if none of the following hold
                // If Event is External
                // If Event's Recurrence has been Modified
                // If Event's Recurrence has been Removed
                // If All Events' Calendar id is changed
                arguments.putBoolean("allowModificationThisEvent", !(recurrenceModified || recurrenceRemoved || calendarIdChanged || isEventExternal))
                // Unlike the single-event flag, a modified recurrence on its own does not disable
                // this option. For example, with only recurrenceModified true, CURRENT is off
                // while FOLLOWING and ALL stay on.
                arguments.putBoolean("allowModificationThisAndFollowingEvent", !(recurrenceRemoved || calendarIdChanged || isEventExternal))
            }
            // For a non-recurring event only isRecurring is stored and the three allow flags are
            // absent, but getUpdateOptions is not called in that case.
            updateEventDialog.arguments = arguments
            return updateEventDialog
        }
    }

    interface UpdateEventListener {
        fun onUpdateOptionSelected(recurUpdateType: RecurUpdateType)
    }

    lateinit var updateEventDialogHandler: UpdateEventListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement UpdateEventListener, or this cast throws
        // ClassCastException.
        updateEventDialogHandler = context as UpdateEventListener
    }

    /**
     * Builds rows in the fixed order CURRENT, FOLLOWING, ALL and skips disabled ones, so each
     * index in this list matches the adapter row with the same index. getString needs the fragment
     * to be attached to a context.
     */
    fun getUpdateOptions(): List<Pair<RecurUpdateType, String>> {
        val allowModificationAllEvents = requireArguments().getBoolean("allowModificationAllEvents")
        val allowModificationThisEvent = requireArguments().getBoolean("allowModificationThisEvent")
        val allowModificationThisAndFollowingEvent = requireArguments().getBoolean("allowModificationThisAndFollowingEvent")
        val updateOptions = mutableListOf<Pair<RecurUpdateType, String>>()
        if (allowModificationThisEvent) {
            updateOptions.add(Pair(RecurUpdateType.CURRENT, getString(R.string.allowModificationThisEvent)))
        }
        if (allowModificationThisAndFollowingEvent) {
            updateOptions.add(Pair(RecurUpdateType.FOLLOWING, getString(R.string.allowModificationThisAndFollowingEvents)))
        }
        if (allowModificationAllEvents) {
            updateOptions.add(Pair(RecurUpdateType.ALL, getString(R.string.allowModificationAllEvents)))
        }
        return updateOptions
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val isRecurring = requireArguments().getBoolean("isRecurring")

        if(isRecurring) {
            val updateOptions = getUpdateOptions()
            val recurringEventsAdapter = ArrayAdapter<String>(
                    requireActivity(),
                    R.layout.create_event_notify_list,
                    updateOptions.map { it.second })

            return AlertDialog.Builder(requireActivity(), R.style.DialogStyle).run {
                setTitle(R.string.modify_recurring_event)
                // The row index is looked up in the same list the adapter was built from. With the
                // example flags, the list is FOLLOWING then ALL, so tapping row 0 sends FOLLOWING.
                setAdapter(recurringEventsAdapter) { di, i ->
                        updateEventDialogHandler.onUpdateOptionSelected(updateOptions[i].first)
                }
                setNegativeButton(R.string.cancel) { di, i -> }
                create()
            }
        } else {
            return AlertDialog.Builder(requireActivity(), R.style.DialogStyle).run {
                setTitle(R.string.modify_event)
                setMessage(R.string.modify_dialog_message)
                // A non-recurring edit always sends CURRENT; Cancel sends nothing.
                setPositiveButton(R.string.modify) { di, i ->
                    updateEventDialogHandler.onUpdateOptionSelected(RecurUpdateType.CURRENT)
                }
                setNegativeButton(R.string.cancel) { di, i -> }
                create()
            }
        }
    }
}
