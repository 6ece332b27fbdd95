package unnamed

import to.go.quanevio.calendar.entity.Reminder

/**
 * The adapter maps a List of Reminder to a single String column.
 */
class ReminderColumns(
  val remindersAdapter: ColumnAdapter<List<Reminder>, String>
)
