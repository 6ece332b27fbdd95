/*
 * Compose pieces of a booked appointment's detail screen. One is a row of three text buttons, each
 * handing its tap to the caller's callback. The other is a column naming who booked the
 * appointment, with their time zone and note.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import email.titan.app.R

/** The actions under a booked appointment: reschedule it, cancel it, or write to its guests. */
@Composable
fun CalendarEventDetailFooter(onReschedule: () -> Unit, onCancel: () -> Unit, onEmailGuests: () -> Unit) {
    // SpaceBetween spreads the three buttons across the full width, with the outer ones at the
    // padded edges.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        TextButton(onClick = onReschedule) { Text(stringResource(R.string.appointment_reschedule)) }
        TextButton(onClick = onCancel) { Text(stringResource(R.string.appointment_cancel)) }
        TextButton(onClick = onEmailGuests) { Text(stringResource(R.string.appointment_email_guests)) }
    }
}

/** Who booked the appointment (name and address), in which time zone, and the note they left. */
@Composable
fun AppointmentDetails(bookerName: String, bookerEmail: String, bookerTimeZone: String, note: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.appointment_booked_by))
        // With an empty name only the address shows; otherwise the address follows the name in
        // angle brackets.
        Text(if (bookerName.isEmpty()) bookerEmail else "$bookerName <$bookerEmail>")
        // The time zone and the note each drop their label too when empty, so the column may hold
        // only the booker lines.
        if (bookerTimeZone.isNotEmpty()) {
            Text(stringResource(R.string.appointment_booker_time_zone))
            Text(bookerTimeZone)
        }
        if (note.isNotEmpty()) {
            Text(stringResource(R.string.appointment_note))
            Text(note)
        }
    }
}
