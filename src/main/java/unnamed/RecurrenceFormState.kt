/*
 * Holds the state of a custom recurrence form. It tracks which repeat unit's options are visible,
 * the month option, the end state, seven day flags, the interval, count and end date. Setting
 * repeatType updates the three unit flags, and repeatTypeIndex reads them back. On creation, the
 * weekday of customEndDate is marked as selected.
 */
package unnamed

import android.content.Context
import unnamed.RecurrenceEndType as EndState

import email.titan.app.R

import java.util.Calendar

/**
 * customDaySelect runs from index 0 for Sunday to 6 for Saturday, matching getWeekDayIndex.
 */
class RecurrenceFormState(
    var customMonthVisibility: Boolean = false,
    var customWeekVisibility: Boolean = false,
    var customDailySelected: Boolean = true,
    var customMonthFirstOptionVisibility: Boolean = true,
    var customMonthSecondOptionVisibility: Boolean = false,
    var customEndState: EndState = EndState.NEVER,
    val customDaySelect: BooleanArray = BooleanArray(7),
    var interval: Int = 1,
    var count: Int = 30,
    var customEndDate: Calendar = Calendar.getInstance(),
    val context: Context
)
{

    init {

        // The end date, which defaults to now, is formatted as a full weekday name, matched to an
        // index and marked. This depends on context, which is already set when init runs.
        markDaySelected(
            getWeekDayIndex(
                DateFormatter.format(
                    customEndDate.time,
                    "EEEE"
                )
            )
        )
    }

    fun getWeekDayIndex(weekDay: String): Int {
        // The match only works when the formatted name and the string resources share a language.
        // Any unmatched name falls to 0, the same as Sunday.
        return when (weekDay) {
            // 00 = Sunday
            context.getString(R.string.sunday) -> 0
            context.getString(R.string.monday) -> 1
            context.getString(R.string.tuesday) -> 2
            context.getString(R.string.wednesday) -> 3
            context.getString(R.string.thursday) -> 4
            context.getString(R.string.friday) -> 5
            context.getString(R.string.saturday) -> 6
            else -> 0
        }
    }

    fun setVisibilities(dailyVisibility: Boolean, weeklyVisibility: Boolean, monthlyVisibility: Boolean) {
        customDailySelected = dailyVisibility
        customWeekVisibility = weeklyVisibility
        customMonthVisibility = monthlyVisibility
    }

    fun markDaySelected(index: Int) {
        // The index must be 0..6, or the array throws. Other days are never cleared here.
        customDaySelect[index] = true
    }

    /**
     * The repeat unit as the custom repeat screen's spinner names it (R.array.repeatType: day, week,
     * month, year); choosing one shows that unit's options.
     */
    var repeatType: String = ""
        set(value) {
            field = value
            val units = context.resources.getStringArray(R.array.repeatType)
            // Setting units[1] sets week visibility and clears daily and month. A value matching
            // none of the first three, such as units[3], clears all three, and repeatTypeIndex
            // then returns 3.
            setVisibilities(value == units[0], value == units[1], value == units[2])
        }

    /** The unit the form shows, as its position in R.array.repeatType. */
    fun repeatTypeIndex(): Int = when {
        // Week is checked before month, and month before daily, so week wins when several flags
        // are set. The defaults give 0.
        customWeekVisibility -> 1
        customMonthVisibility -> 2
        customDailySelected -> 0
        else -> 3
    }

    fun setMonthOptionVisibility(weekVisible: Boolean, dayVisible: Boolean) {
        customMonthFirstOptionVisibility = weekVisible
        customMonthSecondOptionVisibility = dayVisible
    }
}
