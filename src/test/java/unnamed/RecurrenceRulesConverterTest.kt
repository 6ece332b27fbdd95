/*
 * Checks that RecurrenceRulesConverter writes its JSON under the key "rrules" and reads it back to
 * an equal RecurrenceRules, and that decoding JSON with an extra key throws
 * SerializationException.
 */
package unnamed

import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Test
import to.go.quanevio.calendar.entity.RecurrenceRules

class RecurrenceRulesConverterTest {

    @Test
    fun storedTextRoundTripsUnderTheServerName() {
        val rules = RecurrenceRules(listOf("FREQ=WEEKLY;BYDAY=MO"), listOf(1700000000000L))
        val stored = RecurrenceRulesConverter.encode(rules)
        assertEquals(true, stored.contains("\"rrules\""))
        assertEquals(rules, RecurrenceRulesConverter.decode(stored))
    }

    @Test(expected = SerializationException::class)
    fun unknownKeysAreRefused() {
        RecurrenceRulesConverter.decode("{\"rrules\":[],\"extra\":1}")
    }
}
