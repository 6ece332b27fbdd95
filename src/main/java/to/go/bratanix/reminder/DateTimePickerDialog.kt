/*
 * Dialog fragment that lets the user pick a date and then a time, bounded by a min and max date,
 * and reports the result to its parent fragment or host activity. newInstance stores the texts and
 * bounds in the arguments bundle, and onAttach reads them back into notNull fields. The view model
 * keeps the chosen parts across rotation. Picking a date opens the time picker next. When the view
 * model publishes a dateTime, the listener gets it and the dialog closes.
 */
package to.go.bratanix.reminder

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import kotlin.properties.Delegates
import to.go.bratanix.BaseDialogFragment
import unnamed.DateTimePickerViewModel
import unnamed.PickDateTimeBinding
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class DateTimePickerDialog : BaseDialogFragment() {

    private var heading: Int by Delegates.notNull()
    private var setButtonText: Int by Delegates.notNull()
    private var errorMessage: Int by Delegates.notNull()
    private var minDate: Long by Delegates.notNull()
    private var maxDate: Long by Delegates.notNull()

    private lateinit var dateTimePickerListener: DateTimePickerListener
    private lateinit var viewModel: DateTimePickerViewModel
    private lateinit var binding: PickDateTimeBinding

    private var datePickerDialog: DatePickerDialog? = null
    private var timePickerDialog: TimePickerDialog? = null

    interface DateTimePickerListener {
        fun onDateTimeSelected(date: Date)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the activity. If the chosen one does not implement
        // DateTimePickerListener, the cast throws ClassCastException.
        if (parentFragment != null) {
            dateTimePickerListener = parentFragment as DateTimePickerListener
        } else {
            dateTimePickerListener = context as DateTimePickerListener
        }

        // Without arguments the notNull fields stay unset, and the setText calls in onViewCreated
        // would then throw IllegalStateException.
        val bundle = arguments ?: return
        heading = bundle.getInt(HEADING)
        setButtonText = bundle.getInt(SET_BUTTON_TEXT)
        errorMessage = bundle.getInt(ERROR_MESSAGE)
        minDate = bundle.getLong(MIN_DATE)
        maxDate = bundle.getLong(MAX_DATE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Set width match_parent after rotation
        dialog?.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the attributes back to the window applies the new width. Changing the object
        // alone does not.
        dialog?.window?.attributes = dialog?.window?.attributes
        // The nested pickers are closed on rotation. Values already passed to the view model stay
        // there.
        if (datePickerDialog?.isShowing == true) {
            datePickerDialog?.dismiss()
        }

        if (timePickerDialog?.isShowing == true) {
            timePickerDialog?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.SimpleDialog)
        // Scoping the view model to this fragment keeps its state across configuration changes.
        viewModel = ViewModelProvider(this).get(DateTimePickerViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.pick_date_time, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        // A lifecycle owner lets the binding's LiveData expressions update the layout.
        binding.lifecycleOwner = this

        binding.headingText.setText(heading)
        binding.setButton.setText(setButtonText)
        binding.errorText.setText(errorMessage)

        binding.dateButton.setOnClickListener { showDatePicker() }
        binding.timeButton.setOnClickListener { showTimePicker() }
        binding.cancelButton.setOnClickListener { dismiss() }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. Each
        // emission notifies the listener once and then closes the dialog.
        viewModel.dateTime.observe(viewLifecycleOwner) {
            dateTimePickerListener.onDateTimeSelected(it)
            dismiss()
        }
    }

    /**
     * The picker opens on the view model's current year, month and day. Choosing a date stores it
     * and chains straight into the time picker.
     */
    private fun showDatePicker() = with(viewModel.currentState) {
        datePickerDialog = DatePickerDialog(requireContext(), R.style.DialogStyle, { _, year, month, dayOfMonth ->
            viewModel.setDate(year, month, dayOfMonth)
            showTimePicker()
        }, year, month, day)
        // The bounds are epoch milliseconds, so dates outside them cannot be selected.
        datePickerDialog?.datePicker?.minDate = minDate
        datePickerDialog?.datePicker?.maxDate = maxDate
        datePickerDialog?.show()
    }

    /**
     * The false argument makes the picker show a 12-hour clock with AM/PM.
     */
    private fun showTimePicker() = with(viewModel.currentState) {
        timePickerDialog = TimePickerDialog(requireContext(), R.style.DialogStyle, { _, hour, minute ->
            viewModel.setTime(hour, minute)
        }, hour, minute, false)
        timePickerDialog?.show()
    }

    companion object {

        private const val HEADING = "heading"
        private const val SET_BUTTON_TEXT = "set_button_text"
        private const val ERROR_MESSAGE = "error_message"
        private const val MIN_DATE = "min_date"
        private const val MAX_DATE = "max_date"

        /**
         * The default bounds are computed at call time, from now to 364 days later, which adds 364
         * × 86,400,000 = 31,449,600,000 ms.
         */
        fun newInstance(
            @StringRes heading: Int,
            @StringRes setButtonText: Int,
            @StringRes errorMessage: Int,
            minDate: Long = Calendar.getInstance().timeInMillis,
            maxDate: Long = Calendar.getInstance().timeInMillis + TimeUnit.DAYS.toMillis(364)
        ): DateTimePickerDialog {
            val fragment = DateTimePickerDialog()
            val bundle = Bundle()
            bundle.putInt(HEADING, heading)
            bundle.putInt(SET_BUTTON_TEXT, setButtonText)
            bundle.putInt(ERROR_MESSAGE, errorMessage)
            bundle.putLong(MIN_DATE, minDate)
            bundle.putLong(MAX_DATE, maxDate)
            // Arguments are restored when the framework recreates the fragment, unlike constructor
            // parameters, so onAttach can read them again.
            fragment.arguments = bundle
            return fragment
        }
    }
}
