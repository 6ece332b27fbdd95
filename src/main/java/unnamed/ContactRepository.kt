/*
 * Passes contact actions, score lookups, property imports and contact sync through to ContactApi,
 * and subscribes most of these calls on the RxJava io scheduler.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class ContactRepository(
    private val api: ContactApi
) {
    fun sendAction(actionRequest: ContactActionRequest): Completable {
        return api.sendAction(actionRequest).subscribeOn(Schedulers.io())
    }

    fun fetchContactScores(contactScoresRequest: ContactScoresRequest): Single<ContactScoresResponse> {
        return api.fetchContactScores(contactScoresRequest).subscribeOn(Schedulers.io())
    }

    /**
     * Unlike the other calls, this one adds no io scheduler; it only wraps the list in a
     * SendImportContactsRequest.
     */
    fun updateContactProperties(contactProperties: List<ContactInfo>): Completable {
        return api.updateContactProperties(
            SendImportContactsRequest(contacts = contactProperties)
        )
    }

    fun syncContacts(syncContactsRequest: SyncContactsRequest): Observable<SyncContactsResponse> {
        // The API's Single is turned into a one-item Observable for callers that expect a stream.
        return api.syncContacts(syncContactsRequest).subscribeOn(Schedulers.io()).toObservable()
    }
}
