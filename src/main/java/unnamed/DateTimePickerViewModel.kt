package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The date and time picked in DateTimePickerDialog. It starts at the next full hour; [submit]
 * gives the picked moment through [dateTime] when it lies in the future, else shows the error.
 */
class DateTimePickerViewModel : ViewModel() {

    /** The picked fields, as the platform's date and time pickers take them (month from 0). */
    data class State(val year: Int, val month: Int, val day: Int, val hour: Int, val minute: Int) {
        fun toCalendar(): Calendar = Calendar.getInstance().apply {
            clear()
            set(year, month, day, hour, minute)
        }
    }

    var currentState: State = Calendar.getInstance().run {
        add(Calendar.HOUR_OF_DAY, 1)
        State(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), get(Calendar.HOUR_OF_DAY), 0)
    }
        private set

    val dateText = ObservableField<String>()
    val timeText = ObservableField<String>()
    val showError = ObservableBoolean(false)

    private val picked = MutableLiveData<Date>()
    val dateTime: LiveData<Date> = picked

    init {
        updateTexts()
    }

    fun setDate(year: Int, month: Int, day: Int) {
        currentState = currentState.copy(year = year, month = month, day = day)
        updateTexts()
    }

    fun setTime(hour: Int, minute: Int) {
        currentState = currentState.copy(hour = hour, minute = minute)
        updateTexts()
    }

    /** Gives the picked moment, or shows the error when it is not after now. */
    fun submit() {
        val date = currentState.toCalendar().time
        if (date.time <= System.currentTimeMillis()) {
            showError.set(true)
            return
        }
        picked.value = date
    }

    private fun updateTexts() {
        val date = currentState.toCalendar().time
        dateText.set(SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(date))
        timeText.set(SimpleDateFormat("h:mm a", Locale.getDefault()).format(date))
        showError.set(false)
    }
}
