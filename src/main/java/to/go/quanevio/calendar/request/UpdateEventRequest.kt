/*
 * Checks a request to update a calendar event and returns the first failure as a ValidationResult,
 * or Valid. validate runs a fixed sequence of checks on times, title, reminders, recurrence,
 * attendees and recurUpdate, using validateTimes and hasValidAttendees as two of them. Most
 * checked fields, such as allDay, reminders and attendees, are inherited from BaseEventRequest.
 */
package to.go.quanevio.calendar.request

import kotlinx.serialization.Serializable

import to.go.quanevio.calendar.entity.ReminderType

import unnamed.EmailValidator
import unnamed.EventValidationError
import unnamed.ValidationResult
import unnamed.isValidTimeForAllDayEvent
import com.soywiz.klock.DateTime

@Serializable
class UpdateEventRequest(
    val eventId: String,
    var destCalID: String? = null,
    var recurUpdate: RecurUpdate? = null,
) : BaseEventRequest() {
    /**
     * Checks run in order and the first failure returns at once, so a request with both bad times
     * and a blank title reports only the time error.
     */
    fun validate(): ValidationResult {
        validateTimes().also {
            if (it != ValidationResult.Valid) {
                return it
            }
        }

        eventInfo?.also {
            if (it.title.isNullOrBlank()) {
                return ValidationResult.Invalid(EventValidationError.EVENT_TITLE_EMPTY)
            }
        }

        reminders?.forEach {
            // A minutesBefore of -1 or any positive value passes, while 0 or anything below -1
            // fails; for example, -2 is rejected and 15 passes.
            if (it.minutesBefore == 0 || it.minutesBefore < -1) {
                return ValidationResult.Invalid(EventValidationError.INVALID_REMINDER_TIME)
            }
        }

        reminders?.forEach {
            if (it.type == ReminderType.Update && it.id == null) {
                return ValidationResult.Invalid(EventValidationError.INVALID_REMINDER)
            }
        }

        recurrence?.also {
            if (it.exDates != null) {
                return ValidationResult.Invalid(EventValidationError.EXDATE_IS_NON_NULL)
            }
        }

        if (!hasValidAttendees()) {
            return ValidationResult.Invalid(EventValidationError.INVALID_ATTENDEE)
        }

        recurUpdate?.also {
            // The recurUpdate type is compared as a string against the enum's value, so a CURRENT
            // update that also carries a recurrence is rejected.
            if (it.type == RecurUpdateType.CURRENT.value && recurrence != null) {
                return ValidationResult.Invalid(EventValidationError.INCORRECT_RECURRENCE)
            }
        }

        // When destCalID is set, only an absent recurUpdate or one of type "all" passes.
        if (destCalID != null) {
            recurUpdate?.also {
                if (it.type != RecurUpdateType.ALL.value) {
                    return ValidationResult.Invalid(EventValidationError.INVALID_RECUR_TYPE)
                }
            }
        }

        return ValidationResult.Valid
    }

    internal fun validateTimes(): ValidationResult {
        // Either no time is set, or all are set with the start before the end
        val isInvalidTimes = (allDay == null && startTime == null && endTime == null) ||
            (allDay != null && startTime != null && endTime != null && startTime!! < endTime!!)
        if (!isInvalidTimes) {
            return ValidationResult.Invalid(EventValidationError.INCORRECT_START_END_TIME)
        }

        if (allDay != null && startTime != null && endTime != null) {
            val startTimeEpoch = DateTime(startTime!!)
            val endTimeEpoch = DateTime(endTime!!)
            // Klock's seconds and milliseconds give the position within the minute, so both times
            // must fall on a whole minute; for example, 10:30:15 fails.
            if (startTimeEpoch.seconds > 0 || startTimeEpoch.milliseconds > 0 ||
                endTimeEpoch.seconds > 0 || endTimeEpoch.milliseconds > 0
            ) {
                return ValidationResult.Invalid(EventValidationError.INCORRECT_EPOCH_TIME)
            }
            if (allDay == true) {
                if (!startTimeEpoch.isValidTimeForAllDayEvent() || !endTimeEpoch.isValidTimeForAllDayEvent()) {
                    return ValidationResult.Invalid(EventValidationError.INVALID_TIME_FOR_ALL_DAY_EVENT)
                }
            }
        }
        return ValidationResult.Valid
    }

    // Attendee emails must be valid and unique, ignoring case
    internal fun hasValidAttendees(): Boolean {
        val isAllAttendeesValid = attendees?.all { EmailValidator.isValid(it.email) } ?: false

        val uniqueNames = attendees?.map { it.email.lowercase() }?.toSet()
        val hasNoDuplicateAttendees = attendees?.size == uniqueNames?.size

        return !(!attendees.isNullOrEmpty() && (!isAllAttendeesValid || !hasNoDuplicateAttendees))
    }
}
