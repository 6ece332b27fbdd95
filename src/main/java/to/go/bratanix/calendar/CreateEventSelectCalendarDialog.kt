/*
 * Lets the user pick which calendar a new event goes into. Only calendars whose creator
 * CalendarCreatorType.isUser accepts are listed, by name. A tap selects that calendar on the
 * activity-scoped view model and then calls syncPushReminder.
 */
package to.go.bratanix.calendar

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseLoggedInDialogFragment
import unnamed.CalendarCreatorType
import unnamed.injector
import javax.inject.Provider
import androidx.lifecycle.ViewModel

class CreateEventSelectCalendarDialog : BaseLoggedInDialogFragment() {

    private lateinit var viewModel: CreateEventViewModel

    @Inject
    internal lateinit var viewModelProvider: Provider<CreateEventViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a component nothing is injected and the view model stays unset
        injector()!!.dispatcher
            ?.injectCreateEventSelectCalendarDialog(this) ?: return
        viewModel = ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return viewModelProvider.get() as T
                }
            }
        )
            .get(CreateEventViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Names and click positions both index this filtered list. With calendars [A user, B not
        // user, C user], the list shows A and C, and tapping position 1 selects C.
        val creatorCalendars = viewModel.calendars.filter { CalendarCreatorType.isUser(it.creator) }
        val calendarsName = creatorCalendars.map { it.name }
        val listAdapter = ArrayAdapter(
            requireActivity(),
            R.layout.create_event_notify_list,
            calendarsName
        )
        // Tapping an adapter item in an AlertDialog also dismisses it, so no explicit dismiss is
        // needed.
        return AlertDialog.Builder(requireActivity(), R.style.SimpleDialog).setAdapter(listAdapter) { _, selectedPos ->
            viewModel.selectCalendar(creatorCalendars[selectedPos])
            viewModel.syncPushReminder()
        }.create()
    }
}
