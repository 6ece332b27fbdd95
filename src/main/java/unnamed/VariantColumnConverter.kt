/*
 * Lets a SQLDelight text column hold an event's attendee list, written and read back as one JSON
 * array with kotlinx.serialization.
 */
package unnamed

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import to.go.quanevio.calendar.entity.Attendee

/**
 * Stores an event's attendees as one JSON string.
 */
object VariantColumnConverter : ColumnAdapter<List<Attendee>, String> {
    /**
     * Throws on malformed JSON.
     */
    override fun decode(databaseValue: String): List<Attendee> = Json.decodeFromString(databaseValue)

    override fun encode(value: List<Attendee>): String = Json.encodeToString(value)
}
