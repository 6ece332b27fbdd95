package unnamed

import com.google.gson.annotations.SerializedName

/** What syncGmail answers: the Gmail account now brought into the mailbox. */
data class GmailSyncResponse(
    @SerializedName("account") val account: GmailInfo,
)

/** GmailSyncApi.getSyncAccounts's body: the mailbox's kind of mail ("webmail"). */
data class GmailAccountsRequest(
    @SerializedName("mailType") val mailType: String = "webmail",
)

/** The Gmail accounts whose mail the mailbox brings in. */
data class GmailAccountsResponse(
    @SerializedName("accounts") val accounts: List<GmailInfo>,
)
