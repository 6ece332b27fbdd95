/*
 * Converts a fetched ICS response, together with its request and message data, into an IcsEvent,
 * and maps RSVP request values onto attendance statuses. uid and dtStamp come from the request,
 * and the other event fields come from the response. A missing participant list becomes an empty
 * list. A missing status becomes an empty string, and a missing RSVP status stays null.
 */
package unnamed

import to.go.bratanix.ics.FetchIcsRequest
import to.go.bratanix.ics.FetchIcsResponse
import to.go.bratanix.ics.RsvpRequest
import unnamed.RsvpStatus as AttendanceStatus

fun FetchIcsResponse.toIcsEvent(
    fetchIcsRequest: FetchIcsRequest,
    messageId: String,
    method: String,
    contributor: String?,
): IcsEvent {
    val uid = fetchIcsRequest.uid
    val dtStamp = fetchIcsRequest.dateTimestamp
    val contributorWithoutPrefix = contributor?.replace("mailto:", "", ignoreCase = true)
    val participantList = participants?.map { participant ->
        EventParticipant(
            participant.email, AttendanceStatus.fromString(participant.response)
        )
    } ?: emptyList()

    return IcsEvent(
        uid = uid,
        dtStamp = dtStamp,
        messageId = messageId,
        method = method,
        contributor = contributorWithoutPrefix,
        title = title,
        description = description,
        startTime = startTime,
        endTime = endTime,
        location = location,
        organizer = organizer,
        participants = participantList,
        status = status ?: "",
        recurString = recurString,
        outDated = outDated,
        isAllDay = isAllDay,
        rsvpStatus = rsvpStatus?.let { AttendanceStatus.fromString(it) },
        eventUrl = eventUrl
    )
}

fun RsvpRequest.toAttendanceStatus(): AttendanceStatus {
    // The when covers all four RsvpRequest values, so no else branch is needed.
    return when (this) {
        RsvpRequest.YES -> AttendanceStatus.CONFIRMED
        RsvpRequest.NO -> AttendanceStatus.NOT_GOING
        RsvpRequest.MAYBE -> AttendanceStatus.MAYBE
        RsvpRequest.PENDING -> AttendanceStatus.PENDING
    }
}
