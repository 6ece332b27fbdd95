/*
 * Carries the SQLDelight adapter converting reminder lists to string columns.
 */
package unnamed

import to.go.quanevio.calendar.entity.Reminder
import com.squareup.sqldelight.ColumnAdapter

class ReminderColumns(
  val remindersAdapter: ColumnAdapter<List<Reminder>, String>
)
