package unnamed

import io.reactivex.Completable
import io.reactivex.Single

interface  GmailSyncApi {

    /**
     * The origin travels as a named parameter beside the request body.
     */
    @ApiCall("gmailSync")
    fun syncGmail(@NamedParam("origin") origin: String, @BodyParam syncGmailRequest: SyncGmailRequest): Single<GmailSyncResponse>

    @ApiCall("getSyncAccounts")
    fun getSyncAccounts(@BodyParam gmailAccountsRequest: GmailAccountsRequest): Single<GmailAccountsResponse>

    /**
     * Only success or failure is reported, with no response body.
     */
    @ApiCall("stopSync")
    fun stopSync(@BodyParam syncGmailRequest: StopSyncGmailRequest): Completable

}
