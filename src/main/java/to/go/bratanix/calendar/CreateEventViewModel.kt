package to.go.bratanix.calendar

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import email.titan.app.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.fortuna.ical4j.model.Recur
import to.go.bratanix.calendar.notification.NotificationData
import to.go.bratanix.calendar.notification.ReminderOption
import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.Location
import to.go.quanevio.calendar.entity.RecurrenceRules
import to.go.quanevio.calendar.entity.Reminder
import to.go.quanevio.calendar.entity.ReminderMethod
import to.go.quanevio.calendar.entity.ReminderType
import to.go.quanevio.calendar.request.AddEventRequest
import to.go.quanevio.calendar.request.BaseEventRequest
import to.go.quanevio.calendar.request.RecurUpdate
import to.go.quanevio.calendar.request.RecurUpdateType
import to.go.quanevio.calendar.request.UpdateEventRequest
import to.go.quanevio.calendar.entity.Calendar as EventCalendar
import unnamed.CalendarEvent
import unnamed.CalendarEventViewModel
import unnamed.CalendarService
import unnamed.ContactInfo
import unnamed.RepeatSettingsViewModel
import unnamed.DateFormatter
import unnamed.EventViewModel
import unnamed.GuestAccessState
import unnamed.RecurBuilder
import unnamed.RecurrenceEndType
import unnamed.RecurrenceFormState
import unnamed.RecurrenceFormatter
import unnamed.RepeatType
import unnamed.ValidationResult
import unnamed.roundUpToHalfHour

/**
 * The form of the create / edit event screen and the dialogs it opens (guests, guest access, repeat,
 * calendar, reminder): it starts from a day or from the event being edited, keeps the end after the
 * start, and sends the event through CalendarService (add, or update of the chosen occurrences).
 */
class CreateEventViewModel(
    private val context: Context,
    private val selfEmail: String,
    private val calendarService: CalendarService,
) : ViewModel() {

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    val title = MutableLiveData("")
    val descriptionLiveData = MutableLiveData("")
    val locationText = MutableLiveData("")
    val allDayLiveData = MutableLiveData(false)
    val savingLiveData = MutableLiveData(false)
    val enabledLiveData = MutableLiveData(true)

    /** True when the event to edit could not be loaded: the screen closes. */
    val loading = MutableLiveData(false)

    /** Edit mode: true once the event is loaded, so that its changes can be saved. */
    val eventSaved = MutableLiveData(false)

    /** The start day; the binding (BoundFragment) shows it in the start-date view under this name. */
    val detailLiveData = MutableLiveData<String>()
    val startTimeText = MutableLiveData<String>()
    val endDateText = MutableLiveData<String>()
    val endTimeText = MutableLiveData<String>()

    val reminderLiveData = MutableLiveData<NotificationData?>()
    /** The reminder row's text (the binding reads it under this name): "30 minutes before", or "Do not notify". */
    val repeatText: LiveData<String> = reminderLiveData.map { reminderText(it) }

    /** The guests of the event, and those picked in the guest screen before it is confirmed. */
    val guests = MutableLiveData<List<ContactInfo>>(emptyList())
    val selectedGuests = MutableLiveData<List<ContactInfo>>(emptyList())
    val hasGuests = MutableLiveData(false)
    val guestSummary = MutableLiveData("")

    /** Guest permissions, in the order of R.array.guestAccessOptions: modify, invite, see the list. */
    val daysState = GuestAccessState(context)

    val repeatHelper = EventViewModel()
    /** What the custom repeat screen shows and edits through its binding (EventRepeatBinding). */
    val repeatSettings = RepeatSettingsViewModel(context)
    val recurrenceFlag = MutableLiveData(false)
    /** The repeat dialog's rows (CalendarItemBindingImpl). */
    val itemViewModel: CalendarEventViewModel get() = repeatHelper.itemViewModel
    val recurrenceFormState = RecurrenceFormState(context = context)
    private var customRule: Recur? = null
    /** The loaded event's own rules, kept until the custom repeat screen gives a new rule. */
    private var loadedRecurrence: RecurrenceRules? = null

    var pendingUpdate = false
    lateinit var event: CalendarEvent

    /** The user's calendars; the event goes to the selected one (its name in [startDateText]). */
    var calendars: List<EventCalendar> = emptyList()
        private set
    private var selectedCalendar: EventCalendar? = null
    private val calendarName = MutableLiveData("")
    private val calendarColor = MutableLiveData<String>()

    /** The selected calendar's name; the binding shows it in the calendar row under this name. */
    val startDateText: MutableLiveData<String> get() = calendarName

    val startDate: Calendar = Calendar.getInstance()
    val endDate: Calendar = Calendar.getInstance()
    val recurrenceEndDate: Calendar = Calendar.getInstance()

    init {
        repeatHelper.setRepeatOption(false, false, true, context.getString(R.string.does_not_repeat))
        scope.launch {
            calendarService.getCalendarsFlow().collect { list ->
                calendars = list
                if (selectedCalendar == null) {
                    (list.firstOrNull { it.isPrimary && it.creator.equals(selfEmail, ignoreCase = true) } ?: list.firstOrNull())
                        ?.let { calendar ->
                            selectCalendar(calendar)
                            // setDefaultTimes ran before the calendars came: a new event takes its calendar's reminder now
                            if (!pendingUpdate && reminderLiveData.value == null) syncPushReminder()
                        }
                }
            }
        }
    }

    /** The selected calendar's colour, which tints the calendar row's mark. */
    fun calendars(): MutableLiveData<String> = calendarColor

    fun selectCalendar(calendar: EventCalendar) {
        selectedCalendar = calendar
        calendarName.value = calendar.name
        calendarColor.value = calendar.bgColor
    }

    /** Takes the selected calendar's push reminder as the event's reminder. */
    fun syncPushReminder() {
        val minutes = selectedCalendar?.reminders?.firstOrNull { it.deliveryMethod == ReminderMethod.Push }?.minutesBefore
        reminderLiveData.value = minutes?.let { NotificationData.create(it) }
    }

    /** A new event on the day of [startTime] (today when 0), from the next half hour, one hour long. */
    fun setDefaultTimes(startTime: Long) {
        startDate.timeInMillis = System.currentTimeMillis()
        if (startTime > 0) {
            val day = Calendar.getInstance().apply { timeInMillis = startTime }
            startDate.set(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        }
        startDate.roundUpToHalfHour()
        endDate.timeInMillis = startDate.timeInMillis + HOUR
        recurrenceEndDate.timeInMillis = startDate.timeInMillis
        syncPushReminder()
        updateTimeTexts()
    }

    fun setStartDate(year: Int, month: Int, day: Int) = moveStart { startDate.set(year, month, day) }

    fun setStartTime(hour: Int, minute: Int) = moveStart {
        startDate[Calendar.HOUR_OF_DAY] = hour
        startDate[Calendar.MINUTE] = minute
    }

    fun setEndDate(year: Int, month: Int, day: Int) = moveEnd { endDate.set(year, month, day) }

    fun setEndTime(hour: Int, minute: Int) = moveEnd {
        endDate[Calendar.HOUR_OF_DAY] = hour
        endDate[Calendar.MINUTE] = minute
    }

    fun setRecurrenceEndDate(year: Int, month: Int, day: Int) {
        recurrenceEndDate.set(year, month, day)
        recurrenceFormState.customEndDate = recurrenceEndDate.clone() as Calendar
    }

    /** The end moves with the start, so the event keeps its length. */
    private fun moveStart(change: () -> Unit) {
        val length = endDate.timeInMillis - startDate.timeInMillis
        change()
        endDate.timeInMillis = startDate.timeInMillis + length
        updateTimeTexts()
    }

    /** An end before the start is taken back to one hour after the start. */
    private fun moveEnd(change: () -> Unit) {
        change()
        if (endDate.before(startDate)) endDate.timeInMillis = startDate.timeInMillis + HOUR
        updateTimeTexts()
    }

    private fun updateTimeTexts() {
        detailLiveData.value = DateFormatter.format(startDate.time, DATE_PATTERN)
        startTimeText.value = DateFormatter.format(startDate.time, TIME_PATTERN)
        endDateText.value = DateFormatter.format(endDate.time, DATE_PATTERN)
        endTimeText.value = DateFormatter.format(endDate.time, TIME_PATTERN)
    }

    fun onReminderChanged(notificationData: NotificationData) {
        reminderLiveData.value = notificationData
    }

    private fun reminderText(data: NotificationData?): String {
        val unit = when (data?.option) {
            ReminderOption.MinutesBefore -> R.plurals.reminder_minutes_before
            ReminderOption.HoursBefore -> R.plurals.reminder_hours_before
            ReminderOption.DaysBefore -> R.plurals.reminder_days_before
            else -> return context.getString(R.string.do_not_notify)
        }
        return context.resources.getQuantityString(unit, data!!.value, data.value)
    }

    /** The reminder dialog was cancelled: the reminder stays as it was. */
    fun clearNotificationChange() {
        reminderLiveData.value = reminderLiveData.value
    }

    fun setGuests(contacts: List<ContactInfo>) {
        guests.value = contacts
        selectedGuests.value = contacts
        hasGuests.value = contacts.isNotEmpty()
        guestSummary.value = contacts.joinToString { it.name.ifEmpty { it.email.orEmpty() } }
    }

    fun setSelectedGuests(contacts: List<ContactInfo>) {
        selectedGuests.value = contacts
    }

    fun resetSelectedGuests() {
        selectedGuests.value = guests.value
    }

    /** Before the custom repeat screen opens: its end date and weekday start from the event's. */
    fun loadRecurrenceForm() {
        recurrenceFormState.customEndDate = recurrenceEndDate.clone() as Calendar
        repeatSettings.dayChecks[startDate[Calendar.DAY_OF_WEEK] - 1].value = true
    }

    /** The repeat unit to preselect on the custom repeat screen (its position in R.array.repeatType). */
    fun canEditReminders(): Int = recurrenceFormState.repeatTypeIndex()

    /** The custom repeat screen's rule becomes the event's. */
    fun saveRecurrenceForm() {
        customRule = buildRecurrenceRule()
        recurrenceFlag.value = true
    }

    /**
     * The rule the custom repeat screen describes: its unit and end type (in [recurrenceFormState]),
     * and the interval, count and days its fields edit (in [repeatSettings], through EventRepeatBinding).
     */
    fun buildRecurrenceRule(): Recur {
        val form = recurrenceFormState
        val settings = repeatSettings
        val frequency = when {
            form.customWeekVisibility -> Recur.WEEKLY
            form.customMonthVisibility -> Recur.MONTHLY
            form.customDailySelected -> Recur.DAILY
            else -> Recur.YEARLY
        }
        return RecurBuilder.createRecur(
            frequency = frequency,
            interval = settings.interval.toIntOrNull() ?: form.interval,
            count = (settings.endCount.toIntOrNull() ?: form.count).takeIf { form.customEndState == RecurrenceEndType.AFTER_OCCURRENCES },
            until = form.customEndDate.time.takeIf { form.customEndState == RecurrenceEndType.AFTER_DATE },
            customDaySelect = BooleanArray(7) { settings.dayChecks[it].value == true }.takeIf { form.customWeekVisibility },
            isAllDay = allDayLiveData.value == true,
        )
    }

    private fun recurrence(): RecurrenceRules? = when (repeatHelper.repeatType) {
        RepeatType.NEVER -> null
        RepeatType.DAILY -> RecurrenceRules(listOf("FREQ=DAILY"))
        RepeatType.CUSTOM -> customRule?.let { RecurrenceRules(listOf(it.toString())) }
            ?: loadedRecurrence ?: RecurrenceRules(listOf(buildRecurrenceRule().toString()))
    }

    /** Loads the event to edit into the form; [loading] tells when it can't be had. */
    fun fetchEvent(eventId: String, calendarId: String, startTime: Date) {
        scope.launch {
            try {
                val loaded = calendarService.getEventForId(eventId, calendarId, startTime.time)
                event = loaded
                showEvent(loaded)
                calendarService.getCalendarById(loaded.calendarId)?.let { selectCalendar(it) }
                eventSaved.value = true
            } catch (e: Exception) {
                loading.value = true
            }
        }
    }

    private fun showEvent(loaded: CalendarEvent) {
        title.value = loaded.eventInfo.title
        descriptionLiveData.value = loaded.eventInfo.description.orEmpty()
        locationText.value = loaded.eventInfo.location?.locationName.orEmpty()
        allDayLiveData.value = loaded.isAllDay
        val zone = if (loaded.isAllDay) TimeZone.getTimeZone("UTC") else TimeZone.getDefault()
        startDate.timeZone = zone
        endDate.timeZone = zone
        startDate.timeInMillis = loaded.startTime
        // an all-day event ends at the midnight after its last day
        endDate.timeInMillis = if (loaded.isAllDay) loaded.endTime - DAY else loaded.endTime
        setGuests(loaded.attendees.filter { !it.organizer }.map { ContactInfo(it.name, it.email) })
        reminderLiveData.value = loaded.reminders?.firstOrNull { it.deliveryMethod == ReminderMethod.Push }
            ?.let { NotificationData.create(it.minutesBefore) }
        loaded.recurrenceRules?.takeIf { it.isValid }?.let {
            loadedRecurrence = it
            repeatHelper.setRepeatOption(true, false, false, RecurrenceFormatter.toRecurrenceText(context, it.rRules.first()))
            recurrenceFlag.value = true
        }
        updateTimeTexts()
    }

    /** The loaded event as the form now has it, to see whether anything changed. */
    fun buildUpdatedEvent(): CalendarEvent {
        val allDay = allDayLiveData.value == true
        val attrs = if (allDay) event.attrs or CalendarEvent.ATTR_ALL_DAY else event.attrs and CalendarEvent.ATTR_ALL_DAY.inv()
        return event.copy(
            calendarId = selectedCalendar?.id ?: event.calendarId,
            startTime = startMillis(),
            endTime = endMillis(),
            eventInfo = eventInfo(event.eventInfo),
            attendees = attendees(event.attendees),
            attrs = attrs,
            recurrenceRules = recurrence(),
            reminders = reminders(),
        )
    }

    /** Asks which occurrences a change applies to (for a series), or confirms it. */
    fun buildUpdateDialog(updatedEvent: CalendarEvent): UpdateEventDialog = UpdateEventDialog.newInstance(
        isEventRecurring = event.isRecurring,
        isEventExternal = event.attendees.any { it.organizer && !it.email.equals(selfEmail, ignoreCase = true) },
        recurrenceModified = event.isRecurring && updatedEvent.isRecurring && updatedEvent.recurrenceRules != event.recurrenceRules,
        recurrenceRemoved = event.isRecurring && !updatedEvent.isRecurring,
        calendarIdChanged = updatedEvent.calendarId != event.calendarId,
    )

    /** Sends the new event; false when the form is not a valid event or the server refused it. */
    suspend fun addEvent(): Boolean {
        val calendar = selectedCalendar ?: return false
        val request = AddEventRequest().apply { fill(calendar.id, EventInfo(), emptyList()) }
        if (request.validate() != ValidationResult.Valid) return false
        return calendarService.addEvent(request, request.startTime!!)
    }

    /** Sends the changes of the loaded event, for the occurrences [updateType] names. */
    suspend fun updateEvent(updateType: RecurUpdateType): Boolean {
        val destination = selectedCalendar?.id?.takeIf { it != event.calendarId }
        val recurUpdate = if (event.isRecurring) RecurUpdate.create(updateType, event.startTime) else null
        val request = UpdateEventRequest(event.eventId, destination, recurUpdate).apply {
            fill(event.calendarId, event.eventInfo, event.attendees)
            if (updateType == RecurUpdateType.CURRENT) recurrence = null
        }
        if (request.validate() != ValidationResult.Valid) return false
        return calendarService.updateEvent(request, request.startTime!!)
    }

    private fun BaseEventRequest.fill(calendarId: String, info: EventInfo, known: List<Attendee>) {
        this.calendarId = calendarId
        allDay = allDayLiveData.value == true
        startTime = startMillis()
        endTime = endMillis()
        timeZone = TimeZone.getDefault().id
        eventInfo = eventInfo(info)
        attendees = attendees(known)
        reminders = reminders()
        guestModify = daysState.selected[0]
        guestInvite = daysState.selected[1]
        guestList = daysState.selected[2]
        recurrence = recurrence()
    }

    private fun eventInfo(info: EventInfo) = info.copy(
        title = title.value.orEmpty().trim(),
        description = descriptionLiveData.value?.takeIf { it.isNotBlank() },
        location = locationText.value?.takeIf { it.isNotBlank() }?.let { Location(locationName = it) },
    )

    /** The guests, each keeping the answer it already gave. */
    private fun attendees(known: List<Attendee>): List<Attendee> =
        guests.value.orEmpty().mapNotNull { guest ->
            val email = guest.email ?: return@mapNotNull null
            known.firstOrNull { it.email.equals(email, ignoreCase = true) }
                ?: Attendee(name = guest.name, email = email)
        }

    private fun reminders(): List<Reminder>? = reminderLiveData.value
        ?.takeIf { it.option != ReminderOption.DoNotNotify }
        ?.let { listOf(Reminder(deliveryMethod = ReminderMethod.Push, minutesBefore = it.toMinutes(), type = ReminderType.Add)) }

    /** Whole minutes; an all-day event starts at midnight UTC of its first day. */
    private fun startMillis(): Long =
        if (allDayLiveData.value == true) utcMidnight(startDate) else wholeMinutes(startDate.timeInMillis)

    /** An all-day event ends at midnight UTC after its last day. */
    private fun endMillis(): Long =
        if (allDayLiveData.value == true) utcMidnight(endDate) + DAY else wholeMinutes(endDate.timeInMillis)

    private fun wholeMinutes(millis: Long) = millis - Math.floorMod(millis, MINUTE)

    private fun utcMidnight(date: Calendar): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        clear()
        set(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH])
    }.timeInMillis

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    private companion object {
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        const val DAY = 24 * HOUR
        const val DATE_PATTERN = "EEE, d MMM yyyy"
        const val TIME_PATTERN = "h:mm a"
    }
}
