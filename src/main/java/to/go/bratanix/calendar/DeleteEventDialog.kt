/*
 * Asks the user how to delete a calendar event and passes the chosen RecurUpdateType to the host,
 * which onAttach casts to DeleteEventListener. Two argument flags, read in onCreateDialog, pick
 * the form. A recurring parent event gets a list of scope options, and anything else gets a plain
 * confirmation with Delete and Cancel.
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

class DeleteEventDialog : BaseDialogFragment() {

    interface DeleteEventListener {
        fun onDeleteOptionSelected(recurUpdateType: RecurUpdateType)
    }

    lateinit var deleteEventDialogHandler: DeleteEventListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement DeleteEventListener, or this cast throws
        // ClassCastException on attach.
        deleteEventDialogHandler = context as DeleteEventListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        var isRecurring = requireArguments().getBoolean("isRecurring")
        var isParentEvent = requireArguments().getBoolean("IsParentEvent")

        if (isRecurring && isParentEvent) {
            val deleteOptions = requireContext().resources.getStringArray(R.array.deleteEventRecurringOptions)
            val adapter = ArrayAdapter<String>(requireActivity(), R.layout.create_event_notify_list, deleteOptions)
            return AlertDialog.Builder(requireActivity(), R.style.DialogStyle).run {
                setTitle(R.string.delete_recurring_event)
                // The tapped row is matched by its text against the first two array entries. Row 0
                // gives CURRENT, row 1 gives FOLLOWING, and any later row gives ALL.
                setAdapter(adapter) { di, i ->
                    var recurUpdateType: RecurUpdateType = when (deleteOptions[i]) {
                        deleteOptions[0] -> RecurUpdateType.CURRENT
                        deleteOptions[1] -> RecurUpdateType.FOLLOWING
                        else -> RecurUpdateType.ALL
                    }
                    deleteEventDialogHandler.onDeleteOptionSelected(recurUpdateType)
                }
                setNegativeButton(R.string.cancel) { dialog, which -> }
                create()
            }
        } else {
            return AlertDialog.Builder(requireActivity(), R.style.DialogStyle).run {
                setTitle(R.string.delete_event)
                // A recurring event that is not the parent gets its own message, but confirming
                // still sends ALL, the same as for a non-recurring event.
                if (isRecurring && !isParentEvent) {
                    setMessage(R.string.delete_dialog_message_invited_user)
                } else {
                    setMessage(R.string.delete_dialog_message)
                }
                setPositiveButton(R.string.delete) { dialog, which ->
                    deleteEventDialogHandler.onDeleteOptionSelected(RecurUpdateType.ALL)
                }
                setNegativeButton(R.string.cancel) { dialog, which -> }
                create()
            }
        }
    }
}
