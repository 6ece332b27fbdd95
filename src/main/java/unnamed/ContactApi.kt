package unnamed

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The mail backend's contacts endpoints (ContactRepository): the account's server contacts page by
 * page, their relevance scores, device contacts sent up, and a contact picked in a suggestion list.
 */
interface ContactApi {
    @POST("contacts/sync")
    fun syncContacts(@Body request: SyncContactsRequest): Single<SyncContactsResponse>

    @POST("contacts/scores")
    fun fetchContactScores(@Body request: ContactScoresRequest): Single<ContactScoresResponse>

    @POST("contacts/import")
    fun updateContactProperties(@Body request: SendImportContactsRequest): Completable

    @POST("contacts/action")
    fun sendAction(@Body request: ContactActionRequest): Completable
}
