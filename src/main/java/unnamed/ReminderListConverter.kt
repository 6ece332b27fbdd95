package unnamed

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import com.squareup.sqldelight.ColumnAdapter
import to.go.quanevio.calendar.entity.Reminder

/**
 * Stores a reminder list as one JSON string: decode decodes, encode encodes.
 */
object ReminderListConverter : ColumnAdapter<List<Reminder>, String> {
    override fun decode(databaseValue: String): List<Reminder> = Json.decodeFromString(databaseValue)
    override fun encode(value: List<Reminder>): String = Json.encodeToString(value)
}
