/*
 * Wraps one HttpClient in suspend calls to calendar endpoints under /kairos. Each call builds a
 * single request from a relative path, an optional body and an HTTP method, then either decodes
 * the response into a typed result or discards it. Writes (add, delete, update, RSVP) return Unit,
 * and reads return calendars, one event, a page of events, a delta or the latest transaction. The
 * class holds no state besides the client, so its methods can run in any order or concurrently.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import to.go.quanevio.calendar.entity.Calendar
import to.go.quanevio.calendar.request.AddEventRequest
import to.go.quanevio.calendar.request.DeleteEventRequest
import to.go.quanevio.calendar.request.FetchEventRequest
import to.go.quanevio.calendar.request.FetchEventsRequest
import to.go.quanevio.calendar.request.UpdateEventRequest
import to.go.quanevio.calendar.request.UpdateRsvpRequest
import to.go.quanevio.calendar.response.DeltaResponse
import to.go.quanevio.calendar.response.FetchEventResponse
import to.go.quanevio.calendar.response.FetchEventsResponse
import to.go.quanevio.calendar.response.TransactionData

/**
 * Every path here is relative, so the host and the conversion of request bodies come from how the
 * passed client is configured.
 */
class CalendarApi(private val httpClient: HttpClient) {

    suspend fun addEvent(
        addEventRequest: AddEventRequest,
    ): Unit {
        // The response is never read, so callers get nothing back; whether an error status throws
        // depends on the client's settings.
        httpClient.request {
            url("/kairos/events/v2/add")
            setBody(addEventRequest)
            method = HttpMethod.Post
        }
    }

    suspend fun deleteEvent(
        deleteEventRequest: DeleteEventRequest,
    ): Unit {
        httpClient.request {
            url("/kairos/events/v2/delete")
            setBody(deleteEventRequest)
            method = HttpMethod.Post
        }
    }

    suspend fun fetchCalendars(): List<Calendar> {
        val response = httpClient.request {
            url("/kairos/user/calendarList")
            method = HttpMethod.Get
        }
        // The reified type argument tells the client's converter to decode the whole body as a
        // list of calendars.
        return response.body<List<Calendar>>()
    }

    suspend fun fetchEvent(
        fetchEventRequest: FetchEventRequest
    ): FetchEventResponse {
        val response = httpClient.request {
            url("/kairos/events/v2/fetch")
            setBody(fetchEventRequest)
            method = HttpMethod.Post
        }
        return response.body<FetchEventResponse>()
    }

    suspend fun fetchEvents(
        fetchEventsRequest: FetchEventsRequest,
    ): FetchEventsResponse {
        val response = httpClient.request {
            url("/kairos/events/v2/fetchAll")
            setBody(fetchEventsRequest)
            method = HttpMethod.Post
        }
        return response.body<FetchEventsResponse>()
    }

    suspend fun getDelta(
        transactionId: String,
    ): DeltaResponse {
        val response = httpClient.request {
            url("/kairos/transactions/getDelta")
            // The query is added after the path has been set; the URL builder encodes
            // transactionId, and onlySilent is sent as true on every call, with no way for a
            // caller to change it.
            url {
                parameters.append("transactionId", transactionId)
                parameters.append("onlySilent", "true")
            }
            method = HttpMethod.Get
        }
        return response.body<DeltaResponse>()
    }

    suspend fun getLatestTransaction(): TransactionData {
        val response = httpClient.request {
            url("/kairos/transactions/getLatest")
            method = HttpMethod.Get
        }
        return response.body<TransactionData>()
    }

    suspend fun updateEvent(
        updateEventRequest: UpdateEventRequest,
    ): Unit {
        httpClient.request {
            url("/kairos/events/v2/update")
            setBody(updateEventRequest)
            // This is the only call here that uses PUT; every other call that sends a body uses
            // POST.
            method = HttpMethod.Put
        }
    }

    suspend fun updateRsvp(
        updateRsvpRequest: UpdateRsvpRequest,
    ): Unit {
        httpClient.request {
            url("/kairos/events/v2/rsvp")
            setBody(updateRsvpRequest)
            method = HttpMethod.Post
        }
    }

}
