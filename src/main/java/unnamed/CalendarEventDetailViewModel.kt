/*
 * Backs an event-detail screen: it loads one calendar event, fills bindable fields and an attendee
 * list from it, and turns the user's actions into service calls. fetchEvent is the entry point;
 * its result passes through updateState, which must run first because the RSVP, delete and booking
 * actions all read the lateinit event. RSVP changes and deletions run as coroutines on the IO
 * dispatcher, while booking-page links go through an Rx chain. One-shot outcomes reach the screen
 * through LiveData, and onCleared stops the coroutines and the subscription.
 */
package unnamed

import android.content.Context
import android.text.Html
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import email.titan.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventResponse
import to.go.quanevio.calendar.entity.EventResponse.CONFIRMED
import to.go.quanevio.calendar.entity.EventResponse.MAYBE
import to.go.quanevio.calendar.entity.EventResponse.NOT_GOING
import to.go.quanevio.calendar.entity.EventResponse.PENDING
import to.go.quanevio.calendar.request.DeleteEventRequest
import to.go.quanevio.calendar.request.RecurUpdate
import to.go.quanevio.calendar.request.RecurUpdateType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import me.tatarka.bindingcollectionadapter2.OnItemBind

/**
 * Most observable fields are written only from updateState on the main thread, so views bound to
 * them see a single consistent event.
 */
class CalendarEventDetailViewModel(
    private val context: Context,
    private val selfEmail: String,
    private val calendarService: CalendarService,
    private val appointmentService: AppointmentService,
    private val accountService: AccountSyncManager,
    medusaEventManager: MailEventReporter,
) : ViewModel() {


    val title = ObservableField("")
    val dateText = ObservableField("")
    val timeText = ObservableField("")
    val description = ObservableField("")
    val hasDescription = ObservableBoolean(false)

    val recurrenceText = ObservableField("")

    val location = ObservableField("")

    val attendeeCountText = ObservableField("")
    val attendeeSummary = ObservableField("")

    val conferencePin = ObservableField("")
    val organizerName = ObservableField("")

    val hasLocation = ObservableBoolean()
    val isSelfAttendee = ObservableBoolean()
    val hasAttendees = ObservableBoolean()
    val isRecurring = ObservableBoolean(false)
    val isAllDay = ObservableBoolean()
    val hasConferencePin = ObservableBoolean()
    val hasConference = ObservableBoolean()
    val listItems = ObservableArrayList<Any>()

    /**
     * Starts true so the screen shows a loading state until the first updateState clears it.
     */
    val isLoading: ObservableBoolean = ObservableBoolean(true)
    private val _eventLoaded = MutableLiveData<Boolean>()
    val eventLoaded: LiveData<Boolean>
        get() = _eventLoaded
    private val _deleteSucceeded = MutableLiveData<Boolean>()
    val deleteSucceeded: LiveData<Boolean>
        get() = _deleteSucceeded
    /**
     * Exposed read-only, but the methods below cast it back to MutableLiveData to post a failure
     * for an RSVP update.
     */
    val updateFailed: LiveData<Boolean> = MutableLiveData()
    /**
     * Carries the chosen response for a recurring event, so the screen can ask which occurrences
     * to change before it calls updateResponse.
     */
    val responseLiveData: LiveData<EventResponse> = MutableLiveData()
    /**
     * Starts false and turns true once a booking URL has been handed to the browser.
     */
    val browserOpened: LiveData<Boolean> = MutableLiveData(false)

    /**
     * Picks the row layout by the item's type: attendees get the attendee layout and the String
     * headers built in updateState get the header layout.
     */
    val itemBinding: OnItemBind<Any> = OnItemBind { binding, _, item ->
        when (item) {
            is Attendee -> binding.set(22, R.layout.attendee_item_view)
            is String -> binding.set(15, R.layout.attendee_header_view)
        }
    }

    val currentResponse = ObservableField<EventResponse>()

    /**
     * A SupervisorJob means one failed coroutine does not cancel its sibling requests, and
     * cancelling this job in onCleared stops all of them.
     */
    private val job = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)
    lateinit var event: CalendarEvent
    private val disposables = CompositeDisposable()
    /**
     * Set in fetchEvent after the calendar lookup; isCreatorAttending throws if it is read before
     * then.
     */
    private lateinit var calendarCreator: String
    var canEditEvent: Boolean = false
        private set
    var canRespond: Boolean = false
        private set


    /**
     * Runs once per ViewModel instance, so a refetch or an RSVP refresh is not tracked as another
     * view.
     */
    init {
        medusaEventManager.trackEventViewed()
    }

    /**
     * Update the current view
     * @param newEvent the event to display
     */

    private fun updateState(newEvent: CalendarEvent) {
        // Cleared first so that a refresh after an RSVP does not append a second copy of the
        // attendee rows.
        listItems.clear()
        hasAttendees.set(newEvent.attendees.isNotEmpty())

        // Self only counts as an attendee when that entry is not the organizer, so an organizer
        // gets no RSVP state from this flag.
        isSelfAttendee.set(newEvent.attendees.any {
            it.email.equals(selfEmail, ignoreCase = true) && !it.organizer
        })
        // Assigned before the formatting calls below, which read it through the other methods.
        event = newEvent

        // Bit 14 of the server's attributes marks an event booked through a booking page: this screen
        // shows its day only, the booking's footer and no edit menu.
        isAllDay.set(isBitSet(newEvent.attrs, 14))
        val conference = newEvent.eventInfo.conference
        hasConference.set(!conference?.conferenceLink.isNullOrEmpty())
        val location = newEvent.eventInfo.location
        hasLocation.set(!location?.locationName.isNullOrEmpty())

        val recurrence = newEvent.recurrenceRules
        if (recurrence?.isValid == true) {
            isRecurring.set(true)
            // Only the first rule is turned into text, even if the event has several.
            recurrenceText.set(RecurrenceFormatter.toRecurrenceText(
                    context,
                    recurrence.rRules[0]
            ))
        }

        title.set(
                if (newEvent.accessRole == AccessRole.FREEBUSY) {
                    context.getString(R.string.busy)
                } else {
                    newEvent.eventInfo.title
                }
        )

        val dateStr = formatDateRange(newEvent)
        val timeStr = formatTimeRange(newEvent)
        timeText.set(timeStr)
        dateText.set(dateStr)

        this.location.set(newEvent.eventInfo.location?.locationName)

        if (isSelfAttendee.get()) {
            val self = newEvent.attendees
                .first { attendee -> attendee.email.equals(selfEmail, ignoreCase = true) }

            currentResponse.set(self.response)
        }

        if (hasAttendees.get()) {
            attendeeCountText.set(
                    context.resources.getQuantityString(
                            R.plurals.event_attendees,
                            newEvent.attendees.size,
                            newEvent.attendees.size
                    )
            )
            // The sort is stable, so the second sort groups attendees by response.value while
            // keeping organizers ahead of the others within each group.
            val sorted = newEvent.attendees
                .sortedWith(compareByDescending { it.organizer })
                .sortedWith(compareBy { it.response.value })
            attendeeSummary.set(buildAttendeeSummary(sorted))

            // Because the list is grouped by response, each response gets exactly one header. For
            // example, two CONFIRMED attendees followed by one MAYBE produce the rows header,
            // attendee, attendee, header, attendee.
            var lastResponse: EventResponse? = null
            sorted.forEachIndexed { _, attendee ->
                if (lastResponse != attendee.response) {
                    listItems.add(responseHeader(attendee.response))
                    lastResponse = attendee.response
                }
                listItems.add(attendee)
            }
        }

        val organizer = newEvent.attendees.firstOrNull { it.organizer }
        if (organizer != null) {
            // Falls back to the email when the organizer has no name.
            organizerName.set(organizer.displayName())
        } else {
            organizerName.set("")
        }

        if (!newEvent.eventInfo.description.isNullOrEmpty()) {
            hasDescription.set(true)
            // Converts the HTML description to plain text so the field never shows markup.
            description.set(
                    Html.fromHtml(newEvent.eventInfo.description ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            )
        }

        hasConferencePin.set(!newEvent.eventInfo.conference?.meetingId.isNullOrEmpty())
        if (hasConferencePin.get()) {
            conferencePin.set(newEvent.eventInfo.conference?.meetingId)
        }

        isLoading.set(false)

        // Editing needs one of the ownership or permission flags, plus edit access, and is never
        // allowed for booked events.
        canEditEvent = (
                newEvent.isEditable ||
                        newEvent.canGuestsModify ||
                        newEvent.isCreatedBySelf ||
                        newEvent.isOrganizedBySelf
                ) &&
                newEvent.accessRole
                    .hasEditAccess() &&
                !isAllDay.get()

        // Responding needs edit access but no ownership flag, so an invitee with edit access can
        // respond even when canEditEvent is false.
        canRespond = newEvent.accessRole.hasEditAccess() &&
                !isAllDay.get()

    }

    /**
     * Generate a summary for the attendees of an event.
     * @param attendees all attendees for this event
     */
    private fun buildAttendeeSummary(attendees: List<Attendee>): String {
        // groupingBy keeps the order in which keys first appear, so the summary follows the sorted
        // attendee order.
        val groups = attendees
            .groupingBy { it.response }
            .eachCount()
            .filterValues { it != 0 }

        // joinToString uses ", ". For example, 3 confirmed and 1 maybe give the confirmed string
        // formatted with 3, then a comma, then the maybe string formatted with 1.
        return groups.toList()
            .joinToString { (response, count) ->
                when (response) {
                    CONFIRMED -> context.getString(R.string.event_participant_confirmed)
                        .format(count)
                    PENDING -> context.getString(R.string.event_participant_awaiting).format(count)
                    MAYBE -> context.getString(R.string.event_participant_maybe).format(count)
                    NOT_GOING -> context.getString(R.string.event_participant_declined)
                        .format(count)
                }
            }
    }

    private fun Attendee.displayName(): String {
        return name.ifEmpty { email }
    }

    private fun formatTimeRange(event: CalendarEvent): String {
        val startDate = Date(event.startTime)
        val endDate = Date(event.endTime)

        val startTime = DateFormatter.format(startDate, "hh:mm a")
        val endTime = DateFormatter.format(endDate, "hh:mm a")

        // The zero-width space after the dash lets a narrow view wrap the end time onto the next
        // line.
        return "$startTime - \u200B$endTime"
    }

    private fun formatDateRange(event: CalendarEvent): String {
        val startDate = Date(event.startTime)
        val endDate = Date(event.endTime)

        // A booked event (the flag) shows only the start date, whatever the span.
        if (isAllDay.get()) {
            return DateFormatter.format(startDate, "EEEE dd MMM yyyy")
        }

        // Dates for an all-day event are formatted in UTC, so a day stored at UTC midnight does
        // not move to a neighbouring day in the device's zone.
        if (event.isAllDay) {
            val daysBetween = DateFormatter.daysBetween(startDate, endDate)
            if (daysBetween > 1) {
                val startStr =
                    SimpleDateFormat("EEEE dd MMM yyyy", Locale.getDefault()).apply {
                        if (event.isAllDay) {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }
                    }
                        .format(event.startTime)
                val endStr =
                    SimpleDateFormat("EEEE dd MMM yyyy", Locale.getDefault()).apply {
                        if (event.isAllDay) {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }
                    }
                        .format(event.endTime - TimeUnit.SECONDS.toMillis(1))
                return "$startStr - \u200B$endStr"
            } else {
                return SimpleDateFormat("EEEE dd MMM yyyy", Locale.getDefault()).apply {
                    if (event.isAllDay) {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                }
                    .format(event.startTime)
            }
        }

        // Timed events are formatted in the device's default zone, because isAllDay is false on
        // this path.
        val isRange = DateFormatter.daysBetween(startDate, endDate) > 0
        if (isRange) {
            val startStr = SimpleDateFormat("EEEE dd MMM yyyy, hh:mm a", Locale.getDefault()).apply {
                if (event.isAllDay) {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            }
                .format(event.startTime)

            val endStr = SimpleDateFormat("EEEE dd MMM yyyy, hh:mm a", Locale.getDefault()).apply {
                if (event.isAllDay) {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            }
                .format(event.endTime)

            return "$startStr - \u200B$endStr"
        } else {
            val startStr = SimpleDateFormat("EEEE dd MMM yyyy", Locale.getDefault()).apply {
                if (event.isAllDay) {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            }
                .format(event.startTime)
            val endStr = SimpleDateFormat("hh:mm a", Locale.getDefault()).apply {
                if (event.isAllDay) {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            }
                .format(event.startTime)
            val timeStr = SimpleDateFormat("hh:mm a", Locale.getDefault()).apply {
                if (event.isAllDay) {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            }
                .format(event.endTime)
            // On one day the result is the date, a bullet, then the start and end times, for
            // example a weekday date followed by "• 09:00 AM - 10:00 AM".
            return "$startStr \u2022 \u200B$endStr - $timeStr"
        }
    }

    private fun responseHeader(eventResponse: EventResponse) = when (eventResponse) {
        CONFIRMED -> context.getString(R.string.attendees_header_confirmed)
        NOT_GOING -> context.getString(R.string.attendees_header_declined)
        MAYBE -> context.getString(R.string.attendees_header_maybe)
        PENDING -> context.getString(R.string.attendees_header_pending)
    }

    /**
     * Confirm the event. For a recurring event the response is
     * posted to [responseLiveData] first, otherwise the RSVP
     * request is sent right away.
     */
    fun confirmResponse() {
        // Like the two methods below, it reads the lateinit event, so it must not be called before
        // fetchEvent has loaded one.
        if (event.isRecurring) {
            (responseLiveData as MutableLiveData<EventResponse>).postValue(CONFIRMED)
        } else {
            updateResponse(CONFIRMED, null)
        }
    }

    /**
     * Respond that you might attend the event.
     * For a recurring event the response is posted to
     * [responseLiveData] first, otherwise the RSVP request
     * is sent right away for the single event.
     */
    fun respondMaybe() {
        if (event.isRecurring) {
            (responseLiveData as MutableLiveData<EventResponse>).postValue(MAYBE)
        } else {
            updateResponse(MAYBE, null)
        }
    }

    /**
     * Not attending an event.
     * For a recurring event the response is posted to
     * [responseLiveData] first, otherwise the RSVP request
     * is sent right away for the single event.
     */
    fun declineEvent() {
        if (event.isRecurring) {
            (responseLiveData as MutableLiveData<EventResponse>).postValue(NOT_GOING)
        } else {
            updateResponse(NOT_GOING, null)
        }
    }

    /**
     * Change the response for the specified event occurrence.
     * @param eventResponse new response
     * @param recurUpdateType the occurrence to update by the response
     */
    fun updateResponse(eventResponse: EventResponse, recurUpdateType: RecurUpdateType?) {
        // Choosing the response the user already has sends no request at all.
        if (eventResponse == currentResponse.get()) return
        scope.launch {
            try {
            val updatedEvent: CalendarEvent
            val wasSuccess = calendarService.updateRsvp(
                    event,
                    selfEmail,
                    eventResponse,
                    recurUpdateType
            )

            // The event is fetched again even if the RSVP failed; the result is only applied on
            // success, so the screen shows the server's state rather than a local guess.
            updatedEvent = calendarService.getEventForId(
                    event.eventId,
                    event.calendarId,
                    event.startTime
            )

            // updateState touches bound observable fields, so it runs on the main thread.
            withContext(Dispatchers.Main) {
                if (wasSuccess) {
                    updateState(updatedEvent)
                } else {
                    (updateFailed as MutableLiveData<Boolean>).postValue(true)
                }
            }
            } catch (exception: Exception) {
                LOGGER.error("Failed to update response for event ${event.eventId}", exception)
                (updateFailed as MutableLiveData<Boolean>).postValue(true)
            }

        }

    }

    /**
     * Delete the current event.
     * @param deleteType the occurrence to delete
     * @param startTime the start time of the single occurrence to delete
     */
    fun deleteEvent(deleteType: RecurUpdateType, startTime: Date) {

        val request = DeleteEventRequest(event.calendarId, event.eventId)

        if (isRecurring.get()) {
            request.recurUpdate =
                    RecurUpdate
                        .create(
                            deleteType,
                            startTime.time
                    )
        }

        scope.launch {
            // Posts whatever boolean the service returns, so a false result reaches
            // deleteSucceeded just as a true one does.
            val wasSuccess = calendarService.deleteEvent(event, deleteType)
            _deleteSucceeded.postValue(wasSuccess)
        }
    }

    /**
     * Fetch the event from the event service and update the view model.
     * Also notify the UI layer of the load status.
     * @param eventId the ID of the event
     * @param calendarId the calendar which the event belongs to
     * @param startTime start time of the event
     */
    fun fetchEvent(eventId: String, calendarId: String, startTime: Date) {
        scope.launch {
            try {
                val updatedEvent: CalendarEvent = calendarService.getEventForId(
                        eventId,
                        calendarId,
                        startTime.time
                )

                val calendar = calendarService.getCalendarById(updatedEvent.calendarId)
                // updateState and the calendarCreator assignment run in this order on the main
                // thread, before eventLoaded is posted, so an observer of eventLoaded can call
                // isCreatorAttending.
                withContext(Dispatchers.Main) {
                    updateState(updatedEvent)
                    calendarCreator = calendar?.creator.orEmpty()
                }
                _eventLoaded.postValue(true)
            } catch (exception: Exception) {
                LOGGER.error(
                        "Failed to fetch event $eventId, $calendarId, $startTime",
                        exception
                )
                // Any failure, including a calendar lookup failure, is reported as false so the
                // screen can leave its loading state.
                _eventLoaded.postValue(false)
            }
        }
    }

    /**
     * Check if the calendar creator is an organizer of the event.
     */
    fun isCreatorAttending(): Boolean {
        // The email is compared exactly here, while the selfEmail checks in updateState ignore
        // case.
        return event.attendees.any { it.organizer && it.email == calendarCreator }
    }

    fun isEventEditable(): Boolean =
        this::event.isInitialized && event.isEditable

    private fun isBitSet(number: Long, bitNumber: Int): Boolean {
        val bit = 1L shl bitNumber
        // In Kotlin the infix and binds tighter than ==, so this compares the masked value. For
        // example, with bitNumber 14 the mask is 16384, and attrs 16385 masked gives 16384, so the
        // result is true.
        return number and bit == bit
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job stops any pending RSVP, delete or fetch, so it cannot write to fields
        // of a cleared ViewModel.
        job.cancel()
        disposables.dispose()
    }

    /**
     * Open the appointment page to cancel the current event
     */
    fun cancel() {
        openAppointmentPage("cancel")
    }

    /**
     * Open the appointment page to reschedule the current event
     */
    fun reschedule() {
        openAppointmentPage("reschedule")
    }

    /**
     * Open the appointment in browser for rescheduling or cancelling
     * @param action the action, reschedule or cancel
     */
    private fun openAppointmentPage(action: String) {
        // Without a non-empty booking id there is nothing to open, so the method returns without
        // any feedback.
        val bookingId = event.eventInfo.props?.ab_booking_id?.takeIf { it.isNotEmpty() } ?: return
        val userPrincipal = accountService.getCachedAccountInfo()?.let { userPrincipal ->
            userPrincipal.accountId
        }

        // The host of the booking gets the host source tag and its account id in the URL, while
        // anyone else gets the booker tag and no account id.
        val src = if (isCreatorAttending()) {
            "calendar-host"
        } else {
            "calendar-booker"
        }
        val accountId = if (isCreatorAttending()) {
            "&accountId=$userPrincipal"
        } else {
            ""
        }

        appointmentService.getBookingToken(bookingId)
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The resulting URL has the form baseUrl/action/token?src=tag, with the
                    // account id appended only for the host.
                    val url =
                        "${it.baseUrl}/$action/${it.token}?src=$src$accountId"
                    // Only the base URL and the action are logged, which keeps the booking token
                    // out of the log.
                    LOGGER.info("Opening appointment url in browser: ${it.baseUrl}/$action")
                    Navigator.openUrl(context, url)
                    (browserOpened as MutableLiveData<Boolean>).postValue(true)
                },
                { error ->
                    Navigator.showError(context)
                    // Network or token errors show a generic error to the user and are only logged
                    // at info level.
                    LOGGER.info(
                            "Failed to get Booking token for booking id $bookingId ${error.message}"
                    )
                }
            )
            .addTo(disposables)
    }

    companion object {

        /**
         * The logger is created with the "calendar" tag, which groups these messages with the rest
         * of the calendar logs.
         */
        private val LOGGER = LoggerFactory.getLogger(CalendarEventDetailViewModel::class.java, "calendar")
    }


}
