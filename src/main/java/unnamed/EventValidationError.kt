/*
 * Lists the reasons an event can fail validation, covering times, title, reminders, attendees,
 * recurrence and EXDATE.
 */
package unnamed

enum class EventValidationError {
    INCORRECT_START_END_TIME,
    EVENT_TITLE_EMPTY,
    EXDATE_IS_NON_NULL,
    INCORRECT_EPOCH_TIME,
    INVALID_REMINDER,
    INVALID_REMINDER_TIME,
    INVALID_TIME_FOR_ALL_DAY_EVENT,
    INVALID_ATTENDEE,
    INCORRECT_RECURRENCE,
    INVALID_RECUR_TYPE;
}
