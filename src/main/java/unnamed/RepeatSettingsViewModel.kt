/*
 * Holds the state of a repeat-settings form as LiveData and derives its summary text.
 * onUnitSelected maps a chosen unit label to the week and month flags and, for week or month,
 * refreshes summaryText. buildDaysSummary turns the seven day checks into a sentence.
 * repeatEnabled starts true and endsEnabled starts false.
 */
package unnamed

import android.content.Context
import email.titan.app.R
import java.util.Calendar
import java.util.Date
import androidx.lifecycle.MutableLiveData

class RepeatSettingsViewModel(val context: Context) {

    val monthSelected = MutableLiveData<Boolean>()
    val weekSelected = MutableLiveData<Boolean>()
    var isDaily = true
    val repeatEnabled = MutableLiveData<Boolean>()
    val endsEnabled = MutableLiveData<Boolean>()
    val summaryText = MutableLiveData<String>()
    val weekTitle = MutableLiveData<String>()
    val monthTitle = MutableLiveData<String>()
    /**
     * Holds seven flags, index 0 for Sunday through 6 for Saturday, all starting false, which the
     * !! reads in buildDaysSummary depend on.
     */
    val dayChecks = ArrayList<MutableLiveData<Boolean>>(7).apply {
        for (i in 0..6) {
            add(MutableLiveData<Boolean>().apply { value = false })
        }
    }
    var repeatMode: RepeatType = RepeatType.NEVER
    var interval = "1"
    var endCount = "30"
    /**
     * Starts from the current time passed through roundUpToHalfHour.
     */
    var startDate = MutableLiveData<Date>().apply {
        value = Calendar.getInstance().apply {
            roundUpToHalfHour()
        }.time
    }
    /**
     * Keys match the dayChecks indices, so both must keep the Sunday-first order.
     */
    val dayNames = hashMapOf<Int, String>(
            Pair(0, context.getString(R.string.sunday)),
            Pair(1, context.getString(R.string.monday)),
            Pair(2, context.getString(R.string.tuesday)),
            Pair(3, context.getString(R.string.wednesday)),
            Pair(4, context.getString(R.string.thursday)),
            Pair(5, context.getString(R.string.friday)),
            Pair(6, context.getString(R.string.saturday))
    )

    init {
        repeatEnabled.value = true
        endsEnabled.value = false
    }

    fun buildDaysSummary() {
        // The prefix appears only in the one-day and several-day results.
        var text = context.getString(R.string.custom_days_select_text) + " "
        val selected = mutableListOf<String>()

        for (i in 0..6) {
            if (dayChecks[i].value!!) {
                selected.add(dayNames[i]!!)
            }
        }

        when {
            selected.size == 7 -> summaryText.value = context.getString(R.string.repeat_all_day)
            selected.size == 0 -> summaryText.value = context.getString(R.string.select_days)
            selected.size == 1 -> summaryText.value = "$text${selected[0]}."
            else -> {
                // Each name except the last two gets a comma, and the second-to-last gets a space.
                // With Monday, Wednesday and Friday checked, the text is the prefix, "Monday,
                // Wednesday ", the and string, " Friday", then a period.
                for (i in 0..selected.size-2) {
                    if (i == selected.size-2) {
                        text += "${selected[i]} "
                    } else {
                        text += "${selected[i]}, "
                    }
                }
                text += "${context.getString(R.string.and)} ${selected[selected.size-1]}"
                summaryText.value = "$text."
            }
        }
    }

    fun updateMonthSummary() {
        // Uses weekTitle when repeat is enabled and monthTitle otherwise, the same rule as
        // applyModeState, and needs repeatEnabled to be non-null.
        if (repeatEnabled.value!!) {
            summaryText.value = weekTitle.value
        } else {
            summaryText.value = monthTitle.value
        }
    }

    fun applyModeState(repeat: Boolean, ends: Boolean) {
        repeatEnabled.value = repeat
        endsEnabled.value = ends
        if (repeat) {
            summaryText.value = weekTitle.value
        } else {
            summaryText.value = monthTitle.value
        }
    }

    fun setModeFlags(weekSel: Boolean, monthSel: Boolean) {
        weekSelected.value = weekSel
        monthSelected.value = monthSel
    }

    fun onUnitSelected(selectedItem: String) {
        when (selectedItem) {
            // Labels must equal the localized resource text exactly, and an unknown label changes
            // nothing.
            context.getString(R.string.day) -> {
                setModeFlags(false, false)
                isDaily = true
            }
            context.getString(R.string.week) -> {
                setModeFlags(true, false)
                buildDaysSummary()
                isDaily = false
            }
            context.getString(R.string.month) -> {
                setModeFlags(false, true)
                updateMonthSummary()
                isDaily = false
            }
            context.getString(R.string.year) -> {
                setModeFlags(false, false)
                isDaily = false
            }
        }
    }
}
