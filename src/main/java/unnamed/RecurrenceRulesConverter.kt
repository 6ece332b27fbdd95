/*
 * A SQLDelight column adapter that stores RecurrenceRules as a JSON string using the default Json
 * settings. Under those defaults, stored JSON with unknown keys fails to decode.
 */
package unnamed

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import to.go.quanevio.calendar.entity.RecurrenceRules

object RecurrenceRulesConverter : ColumnAdapter<RecurrenceRules, String> {

    override fun decode(databaseValue: String): RecurrenceRules =
        Json.decodeFromString(databaseValue)

    override fun encode(value: RecurrenceRules): String =
        Json.encodeToString(value)

}
