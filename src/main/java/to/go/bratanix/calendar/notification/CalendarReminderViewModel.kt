/*
 * Holds the dialog's editable state as LiveData for two-way binding: the count as text and the
 * chosen unit as a string resource id. The constructor seeds both from a minute count through
 * NotificationData.create. getNotificationData turns them back into validated data, or null when
 * the input cannot be accepted.
 */
package to.go.bratanix.calendar.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

class CalendarReminderViewModel(minutesBefore: Int) : ViewModel() {

    val valueText = MutableLiveData<String>()

    val optionResId = MutableLiveData<Int>()

    /**
     * Emits only when the value flips, so picking the same option again does not re-notify
     * observers.
     */
    val doNotNotifyState: LiveData<Boolean> = optionResId.map { it == ReminderOption.DoNotNotify.resId }
        .distinctUntilChanged()

    init {
        val notificationData = NotificationData.create(minutesBefore)
        optionResId.value = notificationData.option.resId
        if (notificationData.option != ReminderOption.DoNotNotify) {
            valueText.value = notificationData.value.toString()
        }
    }

    fun getOption(): ReminderOption {
        // optionResId is set in init, so this holds a value unless something later sets it to
        // null.
        return ReminderOption.fromResId(optionResId.value!!)
    }

    fun getNotificationData(): NotificationData? {
        val option = getOption()

        if (option == ReminderOption.DoNotNotify) {
            // With no reminder, the count text is ignored.
            return NotificationData(-1, option)
        }

        // Empty or non-numeric text gives null. For example, "2" with hours becomes 120 minutes,
        // which passes isValid.
        val value = valueText.value?.toIntOrNull()

        if (value != null) {
            val notificationData = NotificationData(value, option)
            if (notificationData.isValid()) {
                return notificationData
            }
        }

        return null
    }

    interface ViewModelFactory {
        fun create(minutesBefore: Int): CalendarReminderViewModel
    }
}
