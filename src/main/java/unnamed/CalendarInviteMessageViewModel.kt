/*
 * Builds the display state for a calendar invite attached to a message: a status line and its
 * colour, date, recurrence and meeting-link text, and three RSVP toggles. The status line is
 * chosen once by computeState and stored in state. statusText, statusColor and onActionClicked all
 * read that stored value. The RSVP flags start from the event's rsvpStatus and are rewritten after
 * each response. A response goes from onRsvpChanged through sendRsvp to the listener, then to the
 * analytics reporter. Date strings are parsed again through parseDate on every access.
 */
package unnamed

import android.content.Context
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import email.titan.app.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.inject.Named
import to.go.bratanix.ics.RsvpRequest
import androidx.databinding.ObservableBoolean

class CalendarInviteMessageViewModel @AssistedInject constructor(
        private val medusaEventManager: MailEventReporter,
        @Named("self-email") private val selfEmail: String,
        private val context: Context,
        @Assisted("message") val message: Message,
        @Assisted private val icsEvent: IcsEvent,
        @Assisted private val inviteInteractionListener: MessageItemViewHolder.InviteInteractionListener
) {
    /**
     * Assigned once in init and never reassigned, so the status text and colour never change for
     * the life of this view model.
     */
    private val state: ActionState
    /**
     * At most one of the three flags is true, because a status equals at most one of the three
     * values. All three are false for null or PENDING.
     */
    val confirmedState = ObservableBoolean()
    val notGoingState = ObservableBoolean()
    val maybeState = ObservableBoolean()

    init {
        state = computeState()
        // A null rsvpStatus leaves all three toggles unchecked.
        updateStatusFlags(icsEvent.rsvpStatus)
        LOGGER.debug("CalendarInviteMessageViewModel: $icsEvent")
    }

    private fun updateStatusFlags(status: RsvpStatus?) {
        confirmedState.set(isConfirmed(status))
        notGoingState.set(isNotGoing(status))
        maybeState.set(isMaybe(status))
    }

    /**
     * The listener gets the event's previous status and the new request. The local flags are then
     * updated at once, without waiting for any result. The event's rsvpStatus must be non-null, or
     * the !! throws before anything is sent.
     */
    private fun sendRsvp(icsEvent: IcsEvent, checked: Boolean, rsvpRequest: RsvpRequest) {
        // Unchecking a response resets it to pending.
        val newRequest = if (checked) rsvpRequest else RsvpRequest.PENDING
        inviteInteractionListener.onRsvpSelected(icsEvent.uid, icsEvent.rsvpStatus!!, newRequest)
        val newStatus = newRequest.toAttendanceStatus()
        // Setting the flags from the request that was sent keeps the toggles in step with it, so
        // choosing Yes clears No and Maybe.
        updateStatusFlags(newStatus)
    }

    private fun trackRsvp(type: String) =
            medusaEventManager.trackCalendarInviteResponded(type, message.threadId, organizerEmail?.substringBefore('@', ""), guestCount)

    // Picks the status line shown for the invite.
    private fun computeState(): ActionState = when {
        icsEvent.status == "Cancelled" || icsEvent.method == "CANCEL" -> {
            ActionState.Info(context.getString(R.string.event_cancelled, icsEvent.organizer))
        }
        icsEvent.outDated -> {
            ActionState.Info(context.getString(R.string.invitation_updated))
        }
        icsEvent.method == "REPLY" -> {
            // A reply is matched to a participant by name. If there is no match or the match has
            // no status, None is shown, which is empty text.
            val participant = icsEvent.participants.firstOrNull { it.name == icsEvent.contributor }
            val status = participant?.status ?: return ActionState.None
            when (status) {
                RsvpStatus.MAYBE -> {
                    ActionState.Info(context.getString(R.string.event_maybe, icsEvent.contributor))
                }
                RsvpStatus.NOT_GOING -> {
                    ActionState.Info(context.getString(R.string.event_rejected, icsEvent.contributor))
                }
                RsvpStatus.CONFIRMED -> {
                    ActionState.Info(context.getString(R.string.event_accepted, icsEvent.contributor))
                }
                RsvpStatus.PENDING -> {
                    ActionState.Info(context.getString(R.string.event_pending, icsEvent.contributor))
                }
            }
        }
        else -> {
            // Every other invite is one the user can act on, so it gets clickable text.
            ActionState.Action(context.getString(R.string.view_on_calendar, AppBuildConfig.getProduct().appName))
        }
    }

    fun onRsvpChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only touches count. Check changes that did not come from a press, such as the bound
        // flags being updated after sendRsvp, send no RSVP and log no event.
        if (!buttonView.isPressed) return
        when (buttonView.id) {
            R.id.yesView -> {
                sendRsvp(icsEvent, isChecked, RsvpRequest.YES)
                // Only a selection is tracked. Unchecking still sends PENDING but records no
                // analytics event.
                if (isChecked) {
                    this.trackRsvp("accepted")
                }
            }
            R.id.noView -> {
                sendRsvp(icsEvent, isChecked, RsvpRequest.NO)
                if (isChecked) {
                    this.trackRsvp("declined")
                }
            }
            R.id.maybeView -> {
                sendRsvp(icsEvent, isChecked, RsvpRequest.MAYBE)
                if (isChecked) {
                    this.trackRsvp("maybe")
                }
            }
            else -> {
                LOGGER.debug("unknown checkbox clicked $buttonView")
            }
        }
    }

    fun onActionClicked() {
        // Only the Action state opens the calendar, at the event start. Info and None ignore the
        // click.
        when (state) {
            is ActionState.Info -> {
            }
            is ActionState.Action -> {
                inviteInteractionListener.openCalendar(icsEvent.startTime)
            }
            ActionState.None -> {
            }
        }
    }

    private fun isConfirmed(status: RsvpStatus?): Boolean {
        return status == RsvpStatus.CONFIRMED
    }

    private fun isNotGoing(status: RsvpStatus?): Boolean {
        return status == RsvpStatus.NOT_GOING
    }

    private fun isMaybe(status: RsvpStatus?): Boolean {
        return status == RsvpStatus.MAYBE
    }



    val organizerEmail: String? get() = icsEvent.organizer

    val title : String get() = icsEvent.title

    val guestCount: Int get() = icsEvent.participants.size

    fun isActive(): Boolean {
        // False for a cancelled or outdated invite, and for a reply the user receives as
        // organizer. Recurrence, meeting link and upcoming status all require this to be true.
        return icsEvent.status != "Cancelled" &&
                !icsEvent.outDated &&
                !(selfEmail == icsEvent.organizer && icsEvent.method == "REPLY")
    }

    fun isViewButtonVisible(): Boolean {
        // Shown for an invite that is not cancelled and is either outdated or a reply to the
        // user's own event.
        return icsEvent.status != "Cancelled" &&
                (icsEvent.outDated || selfEmail == icsEvent.organizer && icsEvent.method == "REPLY")
    }

    val statusText: String
        get() = when (val state = state) {
            is ActionState.Info -> {
                state.text
            }
            is ActionState.Action -> {
                state.text
            }
            ActionState.None -> {
                ""
            }
        }

    /**
     * Clickable Action text is blue, Info text uses the secondary text colour, and None uses the
     * primary text colour.
     */
    val statusColor: Int
        get() = when (val state = state) {
            is ActionState.Info -> {
                ContextCompat.getColor(context, R.color.text_color_primary_variant)
            }
            is ActionState.Action -> {
                ContextCompat.getColor(context, R.color.blue)
            }
            ActionState.None -> {
                ContextCompat.getColor(context, R.color.text_color_primary)
            }
        }

    fun hasRecurrence(): Boolean {
        // A blank recurrence string counts as no recurrence.
        return isActive() && !icsEvent.recurString.isNullOrBlank()
    }

    val repeatText: String get() {
        // Only null gives an empty string. A blank value is still formatted, so callers rely on
        // hasRecurrence to hide it.
        val recurString = icsEvent.recurString ?: return ""
        return context.getString(R.string.repeats, recurString) ?: ""
    }


    fun isUpcoming(): Boolean {
        // True only when the user is not the organizer, has an RSVP status, the invite is active,
        // and the end time parses to a moment after now. An end time that cannot be parsed counts
        // as not upcoming.
        return icsEvent.organizer != selfEmail &&
                icsEvent.rsvpStatus != null &&
                isActive() &&
                (parseDate(icsEvent.endTime)?.after(Date()) ?: false)

    }

    fun hasMeetingUrl(): Boolean {
        // Any non-blank location counts as a meeting URL. Its format is not checked.
        return isActive() && !icsEvent.location.isNullOrBlank()
    }

    fun getMeetingUrl(): String {
        return icsEvent.location ?: ""
    }

    // Tries the full UTC timestamp first, then the default parser, then a date-only form.
    private fun parseDate(dateString: String): Date? {
        // Each parser runs only when the one before it returns null, so the result is null only
        // when all three fail.
        return dateString.parseUtcDate("yyyy-MM-dd'T'HH:mm:ss'Z'", TimeZone.getTimeZone("UTC"))
                ?: dateString.parseIso8601() ?: dateString.parseUtcDate("yyyy-MM-dd", TimeZone.getTimeZone("UTC"))
    }

    private fun parseDateRange(startTime: String, endTime: String): Pair<Date, Date>? {
        val startDate = parseDate(startTime)
        val endDate = parseDate(endTime)
        // Null if either end fails to parse, which makes formatDateRange return "".
        return if (startDate != null && endDate != null) Pair(startDate, endDate) else null
    }

    fun openCalendar() {
        inviteInteractionListener.openCalendar(icsEvent.startTime)
    }

    /**
     * An unparseable start gives "", as it does for startDay and startWeekday.
     */
    val startMonth: String get() = parseDate(icsEvent.startTime)?.let { DateFormatter.format(it, "MMM") } ?: ""

    val startDay: String get() = parseDate(icsEvent.startTime)?.let { DateFormatter.format(it, "dd") } ?: ""

    val startWeekday: String get() {
        val startDate = parseDate(icsEvent.startTime)
        if (startDate != null) {
            return DateFormatter.format(startDate, "EEE") ?: ""
        }
        return ""
    }



    /**
     * Returns one of three shapes: "start day | All day", "start day | hh:mm AM - hh:mm PM", or
     * "start day | start time - end day | end time". When allDay is true the end date is ignored.
     */
    fun formatDateRange(allDay: Boolean, startTime: String, endTime: String): String {
        val dateRange = parseDateRange(startTime, endTime) ?: return ""
        val startDate = dateRange.first
        val endDate = dateRange.second

        val startCal = Calendar.getInstance().apply { time = startDate }
        val endCal = Calendar.getInstance().apply { time = endDate }
        // The same-day check compares year and day-of-year in the device's default time zone. Ten
        // at night to one in the morning counts as two days and takes the multi-day shape.
        val sameDay = startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR) &&
                startCal.get(Calendar.DAY_OF_YEAR) == endCal.get(Calendar.DAY_OF_YEAR)

        // The suffix is quoted inside the pattern, so letters such as "th" are printed as literal
        // text and not read as pattern letters.
        val startSuffix = startCal.getDayOfMonthSuffix(context, Calendar.DAY_OF_MONTH)
        val endSuffix = endCal.getDayOfMonthSuffix(context, Calendar.DAY_OF_MONTH)
        val startDayString = DateFormatter.format(startDate, "EEE, d'$startSuffix' MMM yyyy")
        val endDayString = DateFormatter.format(endDate, "EEE, d'$endSuffix' MMM yyyy")

        val startTimeString = DateFormatter.format(startDate, "hh:mm a")
        val endTimeString = DateFormatter.format(endDate, "hh:mm a")

        val daySeparator = " | "

        return if (allDay) {
            startDayString + daySeparator + context.getString(R.string.all_day)
        } else if (sameDay) {
            startDayString + daySeparator + "$startTimeString - $endTimeString"
        } else {
            startDayString + daySeparator + "$startTimeString - $endDayString$daySeparator$endTimeString"
        }
    }

    fun getDateRangeText(): String {
        return formatDateRange(icsEvent.isAllDay, icsEvent.startTime, icsEvent.endTime)
    }



    fun getViewButtonText(): String {
        return if (icsEvent.outDated) {
            context.getString(R.string.view_updated_invite)
        } else {
            context.getString(R.string.view_on_calendar, AppBuildConfig.getProduct().appName)
        }
    }

    /**
     * This is the long display name of the device's default time zone, the same zone the Calendar
     * instances in formatDateRange use.
     */
    fun getTimeZoneName(): String = Calendar.getInstance().timeZone.displayName ?: ""

    /**
     * Info is plain status text, Action is clickable text that opens the calendar, and None shows
     * nothing.
     */
    sealed class ActionState {
        data class Info(val text: String) : ActionState()
        data class Action(val text: String) : ActionState()
        data object None : ActionState()
    }

    interface Factory {
        /**
         * The "message" qualifier must match the one on the constructor parameter, or assisted
         * injection cannot pair them.
         */
        fun create(@Assisted("message") message: Message,
                 icsEvent: IcsEvent,
                 inviteInteractionListener: MessageItemViewHolder.InviteInteractionListener): CalendarInviteMessageViewModel
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(CalendarInviteMessageViewModel::class.java, "message")
    }
}
