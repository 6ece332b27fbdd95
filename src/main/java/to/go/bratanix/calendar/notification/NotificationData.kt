/*
 * Pairs a count with a unit, converts it to minutes and checks the range. create goes the other
 * way, from a minute count to the coarsest unit that represents it exactly.
 */
package to.go.bratanix.calendar.notification

data class NotificationData(
    val value: Int,
    val option: ReminderOption
) {

    fun isValid(): Boolean {
        when (option) {
            ReminderOption.DoNotNotify -> return true
            else -> {
                // Allowed range is 1 minute up to 30 days (43200 minutes)
                val minutes = toMinutes()
                // For example, 31 days is 44640 minutes and fails; 30 days is 43200 and passes.
                return (1 <= minutes) && (minutes < 43201)
            }
        }
    }

    fun toMinutes(): Int {
        return when (option) {
            ReminderOption.MinutesBefore -> value
            ReminderOption.HoursBefore -> value * 60
            ReminderOption.DaysBefore -> value * 1440
            // Matches the sentinel used by create for no reminder.
            ReminderOption.DoNotNotify -> -1
        }
    }

    companion object {

        // Picks the largest unit that divides the minutes evenly; negative means no reminder
        fun create(minutesBefore: Int): NotificationData {
            return when {
                // For example, 2880 gives 2 days, 120 gives 2 hours and 90 stays 90 minutes. 0
                // matches the days case as 0 days, which isValid rejects.
                minutesBefore < 0 -> NotificationData(-1, ReminderOption.DoNotNotify)
                minutesBefore % 1440 == 0 -> NotificationData(
                    minutesBefore / 1440,
                    ReminderOption.DaysBefore
                )
                minutesBefore % 60 == 0 -> NotificationData(
                    minutesBefore / 60,
                    ReminderOption.HoursBefore
                )
                else -> NotificationData(minutesBefore, ReminderOption.MinutesBefore)
            }
        }
    }
}
