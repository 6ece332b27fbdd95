package to.go.bratanix.calendar.notification

import email.titan.app.R

/**
 * The unit of an event reminder's time, as the reminder dialog's radio buttons offer it; [resId] is
 * the id of the option's button (calendar_reminder_time_dialog), which the dialog's checked id is.
 */
enum class ReminderOption(val resId: Int) {
    MinutesBefore(R.id.minutes_before),
    HoursBefore(R.id.hours_before),
    DaysBefore(R.id.days_before),
    DoNotNotify(R.id.do_not_notify);

    companion object {
        /** The option of the button [resId]. */
        fun fromResId(resId: Int): ReminderOption = values().first { it.resId == resId }
    }
}
