package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The create-event screen's repeat choice (CreateEventViewModel.repeatHelper): does not repeat,
 * daily, or the custom rule, with the text the screen shows for it.
 */
class EventViewModel {
    val repeatSummaryLiveData = MutableLiveData<String>()
    val customRepeatVisible = MutableLiveData(false)
    /** The repeat dialog's rows: which choice is current. */
    val itemViewModel = CalendarEventViewModel()

    var repeatType: RepeatType = RepeatType.NEVER
        private set

    /** Exactly one of [custom], [daily] and [never] is true; [summary] describes the choice. */
    fun setRepeatOption(custom: Boolean, daily: Boolean, never: Boolean, summary: String) {
        repeatType = when {
            custom -> RepeatType.CUSTOM
            daily -> RepeatType.DAILY
            else -> RepeatType.NEVER
        }
        repeatSummaryLiveData.value = summary
        if (never) itemViewModel.title.value = summary
        itemViewModel.isVisible.value = repeatType == RepeatType.NEVER
        itemViewModel.isEnabled.value = repeatType == RepeatType.DAILY
        itemViewModel.isSelected.value = repeatType == RepeatType.CUSTOM
    }

    fun setCustomRepeatVisible(visible: Boolean) {
        customRepeatVisible.value = visible
    }
}
