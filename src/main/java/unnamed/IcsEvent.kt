/*
 * Immutable data record of one calendar event with its participants and RSVP status. Times and the
 * stamp are kept as strings, and equality compares all eighteen fields.
 */
package unnamed

data class IcsEvent(
    val uid: String,
    val dtStamp: String,
    val messageId: String,
    val method: String,
    val contributor: String?,
    val title: String,
    val description: String?,
    val startTime: String,
    val endTime: String,
    val location: String?,
    val organizer: String?,
    val participants: List<EventParticipant>,
    val status: String,
    val recurString: String?,
    val outDated: Boolean,
    val isAllDay: Boolean,
    val rsvpStatus: RsvpStatus?,
    val eventUrl: String,
)
