package unnamed

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import to.go.quanevio.calendar.entity.Reminder

/**
 * Stores a reminder list as one JSON string: b decodes, a encodes.
 */
object ReminderListConverter : zh1<List<Reminder>, String> {
    override fun b(databaseValue: String): List<Reminder> = Json.decodeFromString(databaseValue)
    override fun a(value: List<Reminder>): String = Json.encodeToString(value)
}
