/*
 * Shows a time picker prefilled from arguments and reports the chosen hour and minute, with the
 * caller's request code, to the host activity. newInstance stores the Calendar's 24-hour hour and
 * minute, and the lazy properties read them back when the dialog is built.
 */
package to.go.bratanix.calendar

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import email.titan.app.R
import to.go.bratanix.BaseDialogFragment
import java.util.Calendar

class TimePickerFragment : BaseDialogFragment() {

    companion object {

        fun newInstance(requestCode: Int, selectedTime: Calendar): TimePickerFragment {
            val datePickerFragment = TimePickerFragment()
            val arguments = Bundle()
            arguments.putInt("request-code", requestCode)
            arguments.putInt("selected-hour", selectedTime.get(Calendar.HOUR_OF_DAY))
            arguments.putInt("selected-minute", selectedTime.get(Calendar.MINUTE))
            datePickerFragment.arguments = arguments
            return datePickerFragment
        }
    }

    interface TimePickerListener {
        fun onTimeSet(requestCode: Int, hourOfDay: Int, minute: Int)
    }

    private val requestCode: Int by lazy {
        requireArguments().getInt("request-code")
    }

    val selectedHour: Int by lazy {
        requireArguments().getInt("selected-hour")
    }

    val selectedMinute: Int by lazy {
        requireArguments().getInt("selected-minute")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The final false shows a 12-hour clock, but the callback's hour is still 0 to 23, so 2:30
        // PM arrives as 14 and 30.
        return TimePickerDialog(
                activity, R.style.DialogStyle, { picker, hour, minute ->
                    val timeSetListener = activity as TimePickerListener
                    timeSetListener.onTimeSet(requestCode, hour, minute)
                }, selectedHour, selectedMinute, false)
    }
}
