package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The repeat dialog's rows as its binding (CalendarItemBindingImpl) shows them: [isVisible] marks
 * "does not repeat", [isEnabled] daily and [isSelected] the custom rule as the current choice;
 * [title] is the does-not-repeat row's label. EventViewModel.setRepeatOption keeps it up to date.
 */
class CalendarEventViewModel {
    val title = MutableLiveData<String>()
    val isVisible = MutableLiveData(false)
    val isSelected = MutableLiveData(false)
    val isEnabled = MutableLiveData(false)
}
