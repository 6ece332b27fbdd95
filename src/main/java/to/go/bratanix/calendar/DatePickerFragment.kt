/*
 * Shows a date picker dialog whose starting day and earliest selectable day come from arguments,
 * and reports the chosen date with the caller's request code to the host activity. newInstance
 * splits each Calendar into separate integer arguments. The lazy properties read those values back
 * on first use inside onCreateDialog, so the arguments must already be set when the dialog is
 * built.
 */
package to.go.bratanix.calendar

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import email.titan.app.R
import to.go.bratanix.BaseDialogFragment
import java.util.Calendar

class DatePickerFragment : BaseDialogFragment() {

    companion object {

        fun newInstance(requestCode: Int, selectedDate: Calendar, minDate: Calendar?): DatePickerFragment {
            val datePickerFragment = DatePickerFragment()
            val arguments = Bundle()
            arguments.putInt("request-code", requestCode)
            // Months are stored as Calendar's zero-based values, where January is 0.
            // DatePickerDialog also takes and returns zero-based months, so no conversion is
            // needed in either direction.
            arguments.putInt("selected-date", selectedDate.get(Calendar.DATE))
            arguments.putInt("selected-month", selectedDate.get(Calendar.MONTH))
            arguments.putInt("selected-year", selectedDate.get(Calendar.YEAR))
            // With a null minDate, none of the three min keys is written.
            minDate?.let { arguments.putInt("min-date", it.get(Calendar.DATE)) }
            minDate?.let { arguments.putInt("min-month", it.get(Calendar.MONTH)) }
            minDate?.let { arguments.putInt("min-year", it.get(Calendar.YEAR)) }
            datePickerFragment.arguments = arguments
            return datePickerFragment
        }
    }

    interface DatePickerListener {
        fun onDateSet(requestCode: Int, year: Int, month: Int, day: Int)
    }

    private val requestCode: Int by lazy {
        requireArguments().getInt("request-code")
    }

    val selectedYear: Int by lazy {
        requireArguments().getInt("selected-year")
    }

    val selectedMonth: Int by lazy {
        requireArguments().getInt("selected-month")
    }

    val selectedDate: Int by lazy {
        requireArguments().getInt("selected-date")
    }

    val minDate: Calendar by lazy {
        // Starts from the current instant and overwrites only year, month and day, so the time of
        // day in minDate stays whatever the clock showed when this property was first read.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, requireArguments().getInt("min-year"))
        calendar.set(Calendar.MONTH, requireArguments().getInt("min-month"))
        calendar.set(Calendar.DATE, requireArguments().getInt("min-date"))
        calendar
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val datePickerDialog = DatePickerDialog(
                requireActivity(),
                R.style.DialogStyle,
                { picker, year, month, day ->
                    val dateSetListener = activity as DatePickerListener
                    dateSetListener.onDateSet(requestCode, year, month, day)
                },
                selectedYear,
                selectedMonth,
                selectedDate
        )
        datePickerDialog.datePicker.minDate = minDate.timeInMillis
        return datePickerDialog
    }
}
