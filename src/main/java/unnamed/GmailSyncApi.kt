/*
 * Retrofit interface with three POST calls. One starts a Gmail sync, sending an origin header and
 * returning a response. One lists sync accounts. One stops a sync and signals only completion.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Header

interface  GmailSyncApi {

    @POST("gmailSync")
    fun syncGmail(@Header("origin") origin: String, @Body syncGmailRequest: SyncGmailRequest): Single<GmailSyncResponse>

    @POST("getSyncAccounts")
    fun getSyncAccounts(@Body gmailAccountsRequest: GmailAccountsRequest): Single<GmailAccountsResponse>

    @POST("stopSync")
    fun stopSync(@Body syncGmailRequest: StopSyncGmailRequest): Completable

}
