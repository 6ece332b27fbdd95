package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The follow-up reminder dialog: the presets (tomorrow, in two days, in a week, each at the time of
 * day it is now), the custom time already set on a draft or a sent message, and the reminder
 * picked, which comes out of [getFollowupReminder].
 */
class FollowupReminderViewModel(private val api: FollowupReminderApi) : ViewModel() {
    private val followupReminder = MutableLiveData<FollowupReminder?>()
    private val customTime = MutableLiveData<Date?>()
    private val disposables = CompositeDisposable()
    private var currentTime: Date? = null

    /** While a sent message's reminder loads. */
    val isLoading = ObservableBoolean(false)

    /** Whether a reminder is set, so that it can be removed; and its time as shown. */
    val isReminderSet = ObservableBoolean(false)
    val customReminderTitle = ObservableField<String>()

    /** The choice checked in the dialog: a preset, or CUSTOM once a time is set. */
    val selectedOption = ObservableField<FollowupType>()

    fun getFollowupReminder(): LiveData<FollowupReminder?> = followupReminder

    /** The time set on the sent message loaded by [loadFollowup]; null when it could not be loaded. */
    fun getCustomTime(): LiveData<Date?> = customTime

    fun getTomorrowLabel(): String = format(daysFromNow(1))

    fun getTwoDaysLabel(): String = format(daysFromNow(2))

    fun getOneWeekLabel(): String = format(daysFromNow(7))

    fun selectTomorrow() = select(daysFromNow(1), FollowupType.TOMORROW)

    fun selectTwoDays() = select(daysFromNow(2), FollowupType.DAY_AFTER_TOMORROW)

    fun selectOneWeek() = select(daysFromNow(7), FollowupType.NEXT_WEEK)

    fun setCustomTime(time: Date) {
        currentTime = time
        selectedOption.set(FollowupType.CUSTOM)
    }

    /** Shows the reminder time set so far, if any. */
    fun refresh() {
        val time = currentTime
        isReminderSet.set(time != null)
        customReminderTitle.set(time?.let(::format))
    }

    fun loadFollowup(messageId: String, messageHeaderId: String) {
        isLoading.set(true)
        api.getFollowupReminder(messageId, messageHeaderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isLoading.set(false) }
            .subscribe({ response ->
                customTime.value = response.reminderTimeInSeconds.takeIf { it > 0 }?.let { Date(TimeUnit.SECONDS.toMillis(it)) }
            }, { error ->
                logger.error("Failed to load the follow-up reminder of $messageId", error)
                customTime.value = null
            })
            .addTo(disposables)
    }

    private fun select(time: Date, type: FollowupType) {
        selectedOption.set(type)
        followupReminder.value = FollowupReminder(time, type)
    }

    private fun daysFromNow(days: Int): Date = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, days)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    private fun format(date: Date) = SimpleDateFormat("EEE, d MMM, h:mm a", Locale.getDefault()).format(date)

    override fun onCleared() {
        disposables.dispose()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(FollowupReminderViewModel::class.java, "followup")
    }
}
