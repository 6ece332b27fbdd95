/*
 * Lets the user choose how long before a calendar event a reminder fires, or choose no reminder,
 * and reports the choice to a listener. The starting minutes travel from newInstance through the
 * fragment arguments into the view model, which turns them into a count and a unit for the bound
 * layout. Injection in onCreate has to run before onCreateDialog, because the injected factory
 * builds the view model there. Confirming asks the view model for validated data. Invalid input
 * shows an error and keeps the dialog open; valid input goes to the listener and the dialog is
 * dismissed.
 */
package to.go.bratanix.calendar.notification

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseDialogFragment
import androidx.lifecycle.ViewModel
import unnamed.NotificationSettingsBindingBase
import unnamed.injector

class CalendarReminderTimeDialog : BaseDialogFragment() {

    /**
     * Set by injection in onCreate. It is read in onCreateDialog, so reading it before injection
     * throws.
     */
    @Inject lateinit var viewModelFactory: CalendarReminderViewModel.ViewModelFactory

    lateinit var viewModel: CalendarReminderViewModel

    var listener: ReminderTimeListener? = null

    /**
     * Read lazily on first use; requireArguments throws when the fragment was not created with
     * arguments, as newInstance does.
     */
    private val minutesBefore by lazy { requireArguments().getInt(ARG_MINUTES_BEFORE) }

    lateinit var binding: NotificationSettingsBindingBase

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence over the host activity; if neither implements the
        // interface, results are silently dropped.
        listener = (parentFragment as? ReminderTimeListener) ?: context as? ReminderTimeListener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs for back presses and outside touches, and also for the Cancel button through
        // cancelDialog, so the listener hears about every cancellation path.
        listener?.onReminderCancelled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injector()?.dispatcher?.injectCalendarReminderTimeDialog(this)
    }

    override fun onStart() {
        super.onStart()

        // Own click handling keeps the dialog open while the entered time is invalid
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setOnClickListener { onConfirmClick(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(minutesBefore) as T
            }
        }
        // ViewModelProvider keeps an existing view model across configuration changes, so
        // minutesBefore only seeds the first instance and edits survive rotation.
        viewModel = ViewModelProvider(this, factory).get(CalendarReminderViewModel::class.java)

        binding = NotificationSettingsBindingBase.inflate(layoutInflater)
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.setLifecycleOwner(this)

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.notify_me)
            .setView(binding.root)
            .setPositiveButton(R.string.OK, null)
            .setNegativeButton(R.string.cancel) { dialog, id -> cancelDialog(dialog, id) }
            .create()
    }

    private fun cancelDialog(dialog: DialogInterface, i: Int) {
        onCancel(dialog)
    }

    /**
     * For example, "0" with minutes, or empty text, gives null data, which sets the helper error
     * and leaves the dialog open.
     */
    private fun onConfirmClick(view: View) {
        val data = viewModel.getNotificationData()
        if (data == null) {
            binding.valueInputLayout.error = getString(R.string.calendar_notification_time_helper_text)
            return
        }

        listener?.onReminderSelected(data)
        dismiss()
    }

    interface ReminderTimeListener {
        fun onReminderSelected(notificationData: NotificationData)

        fun onReminderCancelled()
    }

    companion object {

        /**
         * Negative minutes open the dialog with no reminder selected.
         */
        fun newInstance(minutesBefore: Int): CalendarReminderTimeDialog {
            val dialog = CalendarReminderTimeDialog()
            val args = Bundle()
            args.putInt(ARG_MINUTES_BEFORE, minutesBefore)
            dialog.arguments = args

            return dialog
        }

        private const val ARG_MINUTES_BEFORE = "arg-minutes-before"
    }
}
