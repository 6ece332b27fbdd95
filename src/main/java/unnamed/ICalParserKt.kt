/*
 * Parses an iCalendar invite with ical4j into InviteDetails. The first VEVENT supplies the uid and
 * DTSTAMP, the calendar METHOD is copied, and the recipient depends on that method.
 */
package unnamed

import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import net.fortuna.ical4j.data.CalendarBuilder
import net.fortuna.ical4j.model.component.VEvent
import net.fortuna.ical4j.model.property.Attendee
import net.fortuna.ical4j.model.property.DateProperty
import net.fortuna.ical4j.model.property.Method
import net.fortuna.ical4j.model.property.Uid

fun parseDate(dateStr: String): Long {
    // A stamp without the trailing literal Z fails to parse and throws ParseException.
    val sdf = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ENGLISH)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    val parsedDate = sdf.parse(dateStr)
    return parsedDate.time
}

fun parseInvite(content: String): InviteDetails {
    println(content)
    val parsed = content.trim()

    val reader = StringReader(parsed)
    val calendarBuilder = CalendarBuilder()
    val calendar = calendarBuilder.build(reader)
    // Only the first VEVENT is read; a calendar with none throws at this index.
    val vEvent = calendar.getComponents<VEvent>("VEVENT")[0]
    val uid: Uid = vEvent.uid
    val dtStamp: DateProperty = vEvent.dateStamp
    val method = calendar.getProperty<Method>("METHOD")

    // CANCEL takes the organizer, REPLY the first attendee
    val attendeeOrOrganizer = when (method) {
        Method.CANCEL -> {
            vEvent.organizer?.value
        }
        Method.REPLY -> {
            // A REPLY with no ATTENDEE property throws here; further attendees are ignored.
            val attendee = vEvent.getProperties<Attendee>("ATTENDEE")[0]
            attendee.value
        }
        else -> {
            // Any other METHOD leaves the recipient null.
            null
        }
    }

    return InviteDetails(
        uid = uid.value,
        timestamp = parseDate(dtStamp.value).toString(),
        method = method.value,
        recipient = attendeeOrOrganizer,
    )
}
