/*
 * Serializable query for listing a calendar's events, with calendarId sent under calID. Each
 * companion factory fills one selector (a time range, a page token or a sync token) and leaves the
 * other selectors null, with numRecords at its default of 200.
 */
package to.go.quanevio.calendar.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FetchEventsRequest(
    @SerialName("calID") val calendarId: String,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var syncToken: String? = null,
    var pageToken: String? = null,
    var numRecords: Int = 200
) {
    companion object {
        fun byTimeRange(calendarId: String, startTime: Long, endTime: Long): FetchEventsRequest {
            return FetchEventsRequest(
                calendarId = calendarId,
                startTime = startTime,
                endTime = endTime
            )
        }

        /**
         * Only the page token is set, so startTime and endTime stay null on follow-up page
         * requests.
         */
        fun byPageToken(calendarId: String, pageToken: String): FetchEventsRequest {
            return FetchEventsRequest(
                calendarId = calendarId,
                pageToken = pageToken
            )
        }

        /**
         * Sync-token requests also leave both time bounds and pageToken null.
         */
        fun bySyncToken(calendarId: String, syncToken: String): FetchEventsRequest {
            return FetchEventsRequest(
                calendarId = calendarId,
                syncToken = syncToken
            )
        }
    }
}
