package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The create-event screen's repeat choice (CreateEventViewModel.repeatHelper): does not repeat,
 * daily, or the custom rule, with the text the screen shows for it.
 */
class EventViewModel {
    val repeatSummaryLiveData = MutableLiveData<String>()
    val customRepeatVisible = MutableLiveData(false)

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
    }

    fun setCustomRepeatVisible(visible: Boolean) {
        customRepeatVisible.value = visible
    }
}
