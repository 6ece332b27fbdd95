package unnamed

/**
 * Who made a calendar: a user (its creator is a person's address), or the calendar service itself
 * (holidays, birthdays and other calendars the service keeps), which events can't be added to.
 */
object CalendarCreatorType {
    fun isUser(creator: String?): Boolean = creator != null && EmailValidator.isValid(creator)
}
