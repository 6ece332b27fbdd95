package unnamed

/**
 * What an invitation's .ics file says about its event (parseInvite): the event's uid, its DTSTAMP
 * as epoch milliseconds in text, the METHOD (REQUEST, CANCEL, REPLY ...) and who it concerns (the
 * organizer of a CANCEL, the answering attendee of a REPLY, else null). IcsRepository fetches the
 * event from the server by uid and stamp.
 */
data class InviteDetails(
    val uid: String,
    val timestamp: String,
    val method: String,
    val recipient: String?,
)
