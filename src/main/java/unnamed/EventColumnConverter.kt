package unnamed

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import to.go.quanevio.calendar.entity.EventInfo

/**
 * Stores an event's details (title, location, conference ...) as one JSON string.
 */
object EventColumnConverter : ColumnAdapter<EventInfo, String> {
    override fun decode(databaseValue: String): EventInfo = Json.decodeFromString(databaseValue)

    override fun encode(value: EventInfo): String = Json.encodeToString(value)
}
