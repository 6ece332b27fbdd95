/*
 * Retrofit service whose two calls POST request bodies to relative ics paths: fetchIcs emits one
 * response, and updateIcsRsvp signals only completion or error.
 */
package unnamed

import to.go.bratanix.ics.FetchIcsRequest
import to.go.bratanix.ics.FetchIcsResponse
import to.go.bratanix.ics.UpdateIcsRsvpRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * API for requests related to ics.
 */
interface IcsApi {

    @POST("ics/v2")
    fun fetchIcs(@Body fetchIcsRequest: FetchIcsRequest): Single<FetchIcsResponse>

    @POST("ics/rsvp")
    fun updateIcsRsvp(@Body updateIcsRsvpRequest: UpdateIcsRsvpRequest): Completable
}
