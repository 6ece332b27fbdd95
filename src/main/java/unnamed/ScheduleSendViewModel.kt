package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The send times that ScheduleSendDialog offers: tomorrow at 8 AM, next Monday at 8 AM, or a time
 * picked by the user. The chosen one comes out of [scheduleData].
 */
class ScheduleSendViewModel : ViewModel() {

    private val data = MutableLiveData<ScheduleMessageData>()
    val scheduleData: LiveData<ScheduleMessageData> = data

    val tomorrowSubtitle: String
        get() = format(tomorrowMorning())

    val mondayMorningSubtitle: String
        get() = format(nextMondayMorning())

    fun selectTomorrow() = select(tomorrowMorning(), ScheduleOption.TOMORROW)

    fun selectMondayMorning() = select(nextMondayMorning(), ScheduleOption.MONDAY_MORNING)

    fun selectCustomDate(date: Date) = select(date, ScheduleOption.CUSTOM)

    private fun select(date: Date, option: ScheduleOption) {
        data.value = ScheduleMessageData(date.time, option, false)
    }

    private fun morning(daysAhead: Int): Calendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, daysAhead)
        set(Calendar.HOUR_OF_DAY, MORNING_HOUR)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun tomorrowMorning(): Date = morning(1).time

    /** The coming Monday; on a Monday, the one a week later. */
    private fun nextMondayMorning(): Date {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val days = (Calendar.MONDAY - today + 7) % 7
        return morning(if (days == 0) 7 else days).time
    }

    private fun format(date: Date) = SimpleDateFormat("EEE, d MMM, h:mm a", Locale.getDefault()).format(date)

    companion object {
        private const val MORNING_HOUR = 8
    }
}
