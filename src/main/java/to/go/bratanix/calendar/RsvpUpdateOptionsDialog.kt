/*
 * Lets the user choose whether a new RSVP answer applies to one occurrence or to every occurrence
 * of a recurring event. newInstance stores the answer by its enum name. onCreateDialog rebuilds
 * the answer and, when a row is tapped, hands both the answer and the chosen scope to the host
 * that onAttach cast to UpdateOptionListener.
 */
package to.go.bratanix.calendar

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import email.titan.app.R
import to.go.bratanix.BaseDialogFragment
import to.go.quanevio.calendar.entity.EventResponse
import to.go.quanevio.calendar.request.RecurUpdateType

class RsvpUpdateOptionsDialog : BaseDialogFragment() {

    companion object {

        fun newInstance(eventResponse: EventResponse): RsvpUpdateOptionsDialog {

            val rsvpUpdateOptionsDialog = RsvpUpdateOptionsDialog()
            val arguments = Bundle()
            arguments.putString("response", eventResponse.name)
            rsvpUpdateOptionsDialog.arguments = arguments
            return rsvpUpdateOptionsDialog
        }
    }

    interface UpdateOptionListener {
        fun onUpdateOptionSelected(eventResponse: EventResponse, recurUpdateType: RecurUpdateType)
    }

    lateinit var updateOptionSelectionHandler: UpdateOptionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        updateOptionSelectionHandler = context as UpdateOptionListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Missing arguments fall back to PENDING. A stored name that matches no EventResponse
        // constant makes valueOf throw IllegalArgumentException.
        val response = arguments?.getString("response") ?: EventResponse.PENDING.name
        val rsvp = EventResponse.valueOf(response)
        val context = requireContext()
        val options = arrayListOf(
            context.getString(R.string.allowModificationThisEvent),
            context.getString(R.string.allowModificationAllEvents)
        )
        val rsvpAdapter = ArrayAdapter<String>(context, R.layout.create_event_notify_list, options)
        return AlertDialog.Builder(context, R.style.DialogStyle)
            .setAdapter(rsvpAdapter) { dialog, which ->
                var recurUpdateType = when (options[which]) {
                    // Mapping is by row text: the first row means CURRENT and the second means
                    // ALL, so this dialog offers no FOLLOWING choice.
                    options[0] -> RecurUpdateType.CURRENT
                    options[1] -> RecurUpdateType.ALL
                    else -> RecurUpdateType.ALL
                }
                // Cancel only dismisses; the listener hears nothing unless a row is tapped.
                updateOptionSelectionHandler.onUpdateOptionSelected(rsvp, recurUpdateType)
            }.setNegativeButton(context.getString(R.string.cancel)){ dialog, which -> }
            .create()
    }
}
