/*
 * Validates a new event request and returns Invalid with the first rule it breaks, or Valid when
 * every check passes. The checks run in a fixed order: times, title, reminders, exception dates,
 * epoch range, all-day alignment and then attendee emails.
 */
package to.go.quanevio.calendar.request

import kotlinx.serialization.Serializable
import unnamed.EventDateTime
import unnamed.EventValidationError
import unnamed.ValidationResult
import unnamed.EmailValidator
import unnamed.isAtMidnight

@Serializable
class AddEventRequest : BaseEventRequest() {
    fun validate(): ValidationResult {
        // An unset startTime or endTime yields an error here; equal times
        // pass.
        if (startTime == null || endTime == null || startTime!! > endTime!!) {
            return ValidationResult.Invalid(EventValidationError.INCORRECT_START_END_TIME)
        }
        if (eventInfo?.title.isNullOrBlank()) {
            return ValidationResult.Invalid(EventValidationError.EVENT_TITLE_EMPTY)
        }
        reminders?.forEach {
            // Zero and values below -1 are rejected. For example, -2 fails, while -1 and 10 pass.
            if (it.minutesBefore == 0 || it.minutesBefore < -1) {
                return ValidationResult.Invalid(EventValidationError.INVALID_REMINDER_TIME)
            }
        }
        // A non-null exDates list fails even when it is empty.
        if (recurrence?.exDates != null) {
            return ValidationResult.Invalid(EventValidationError.EXDATE_IS_NON_NULL)
        }

        // The non-null assertions cannot throw here because the first check already returned when
        // either time was null.
        val start = EventDateTime.fromEpochMillis(startTime!!)
        val end = EventDateTime.fromEpochMillis(endTime!!)

        if (start.overflowAbove > 0 || start.overflowBelow > 0 || end.overflowAbove > 0 || end.overflowBelow > 0) {
            return ValidationResult.Invalid(EventValidationError.INCORRECT_EPOCH_TIME)
        }
        // A null allDay counts as false, so the midnight check runs only when allDay is explicitly
        // true.
        if (allDay == true && (!start.isAtMidnight || !end.isAtMidnight)) {
            return ValidationResult.Invalid(EventValidationError.INVALID_TIME_FOR_ALL_DAY_EVENT)
        }

        // The first attendee whose email fails EmailValidator ends validation.
        attendees?.forEach { attendee ->
            with(attendee.email) {
                if (!EmailValidator.isValid(this)) {
                    return ValidationResult.Invalid(EventValidationError.INVALID_ATTENDEE)
                }
            }
        }

        return ValidationResult.Valid
    }
}
